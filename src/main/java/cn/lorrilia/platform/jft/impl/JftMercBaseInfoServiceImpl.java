/*
 * Handles a logged-in user's merchant base information for the fee-payment channel. apiGetMercInfo
 * puts the base info, settlement card, level code and a formatted rate into a MercInfoVO.
 * apiSaveMercBaseInfo replaces the user's base-info row with a newly generated merchant code, but
 * refuses when the user's payment channel has status "1" or "3". Both methods take the user from
 * the request token.
 */
package cn.lorrilia.platform.jft.impl;

import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.JftBankCard;
import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftMerchantRate;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.jft.JftBankCardService;
import cn.lorrilia.platform.jft.JftMercBaseInfoService;
import cn.lorrilia.platform.jft.JftMerchantRateService;
import cn.lorrilia.platform.mapper.JftMercBaseInfoMapper;
import cn.lorrilia.platform.merchant.JftMercPaymentChannelService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.MercInfoVO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 缴费通-商户认证基础信息 服务实现类
 * </p>
 */
@Service
public class JftMercBaseInfoServiceImpl extends ServiceImpl<JftMercBaseInfoMapper, JftMercBaseInfo> implements JftMercBaseInfoService {

    @Autowired
    private UserAppService uaService;
    @Autowired
    private JftMercPaymentChannelService jpcService;
    @Autowired
    private JftBankCardService jftBankCardService;
    @Autowired
    private JftMerchantRateService jbrService;

    /**
     * 以下为前台接口
     */

    /**
     * 查询商户号信息
     */
    @Override
    public MercInfoVO apiGetMercInfo() {
        UserApp tokenUa = uaService.queryUserAppByToken();
        Long userId = tokenUa.getUserId();
        JftMercBaseInfo jftMercBaseInfo = getMercBaseInfo(userId);
        jftMercBaseInfo = Converter.INSTANCE.toVO(jftMercBaseInfo);

        JftBankCard jftBankCard = jftBankCardService.getByUserId(userId);
        JftMerchantRate jftMerchantRate = jbrService.getRateByUserId(userId);
        if (jftMerchantRate == null) {
            // With no rate record, the rate text is a fixed "not yet onboarded" label instead of a
            // percentage.
            return new MercInfoVO(jftMercBaseInfo, jftBankCard, tokenUa.getLevelCode(), "暂未进件");
        }
        // The rate is cut to an int, divided by 100 as a float and given a "%" suffix; for
        // example, 38 becomes "0.38%".
        return new MercInfoVO(jftMercBaseInfo, jftBankCard, tokenUa.getLevelCode(), jftMerchantRate.getAliRate().intValue() / 100f + "%");
    }

    /**
     * 保存缴费通商户认证基础信息
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void apiSaveMercBaseInfo(JftMercBaseInfo entity) {
        UserApp tokenUa = uaService.queryUserAppByToken();
        //mercBaseInfo添加userId
        entity.setUserId(tokenUa.getUserId());
        //商编
        JftMercPaymentChannel jpc = jpcService.getByUserId(tokenUa.getUserId());
        // A user with no channel may save, and so may a channel in any status other than "1" or
        // "3".
        if (jpc != null) {
            //商编对象状态为1或3时, 不允许修改基础信息
            boolean statusFlag = Objects.equals(jpc.getStatus(), "3") || Objects.equals(jpc.getStatus(), "1");
            if (statusFlag) {
                throw new MsgException("缴费通开通中或已开通，暂不支持该操作");
            }
        }
        // Each save sets a new merchant code: "M800" followed by the current epoch milliseconds,
        // so 1700000000000 gives "M8001700000000000".
        entity.setMerchantCode("M800" + System.currentTimeMillis());
        //删除旧的基础信息后重新保存
        LambdaQueryWrapper<JftMercBaseInfo> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(JftMercBaseInfo::getUserId, tokenUa.getUserId());
        // The delete and the save share the method's transaction, which rolls back on any
        // exception, so a failed save leaves the old row in place.
        baseMapper.delete(qWrapper);
        save(entity);
    }
}
