/*
 * Stores or changes a merchant's Alipay rate for the user behind the current app token, and builds
 * the rate shown for review from the user's role and level. apiSaveRate picks its path from the
 * status of the user's payment channel record. With no record or status "2" it replaces the stored
 * rate rows. With status "3" it hands the new rate to the audit service, and it refuses every
 * other status. getAuditRate never reads the rate table and returns an unsaved object.
 */
package cn.lorrilia.platform.jft.impl;

import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftMerchantRate;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserLevel;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.jft.JftAuditService;
import cn.lorrilia.platform.jft.JftMerchantRateService;
import cn.lorrilia.platform.mapper.JftMerchantRateMapper;
import cn.lorrilia.platform.merchant.JftMercPaymentChannelService;
import cn.lorrilia.platform.user.UserLevelService;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * jft_merchant_rate Service实现类
 */
@Service
public class JftMerchantRateServiceImpl extends ServiceImpl<JftMerchantRateMapper, JftMerchantRate>
        implements JftMerchantRateService {

    @Autowired
    private UserAppService uaService;
    @Autowired
    private UserLevelService userLevelService;

    @Autowired
    private JftMercPaymentChannelService jpcService;

    @Autowired
    private JftAuditService jftAuditService;


    @Override
    @Transactional(rollbackFor = Exception.class)
    public int apiSaveRate(JftMerchantRate jftMerchantRate) {

        // The user id comes from the token, not from the incoming object, so any user id sent by
        // the caller is overwritten on the next line.
        UserApp tokenUa = uaService.queryUserAppByToken();


        jftMerchantRate.setUserId(tokenUa.getUserId());

        JftMercPaymentChannel jpc = jpcService.getByUserId(tokenUa.getUserId());

        // The return value tells the caller which path ran: 0 when the row was replaced here, 1
        // when the change went to the audit service.
        if (jpc == null || "2".equals(jpc.getStatus())) {
            // 先删除之前的记录
            LambdaQueryWrapper<JftMerchantRate> dWrapper = Wrappers.lambdaQuery();
            dWrapper.eq(JftMerchantRate::getUserId, tokenUa.getUserId());
            // Deleting every row of the user before saving leaves one rate row from this path, and
            // the transaction rolls back the delete and the save together on any exception.
            remove(dWrapper);
            save(jftMerchantRate);
            return 0;
        } else if ("3".equals(jpc.getStatus())) {
            // 变更费率
            jftAuditService.changeRate(tokenUa.getUserId(), jftMerchantRate.getAliRate());
            return 1;
        } else {
            throw new MsgException("当前状态不允许设置或变更费率");
        }

    }

    @Override
    public JftMerchantRate getAuditRate(Long userId) {

        // 查询当前费率
        UserApp userApp = uaService.getUserAppByUserId(userId);

        // Role code "LL" skips the level lookup and always gets a fixed rate of 28; every other
        // role takes the rate from its role and level entry.
        if ("LL".equals(userApp.getRoleCode())) {
            JftMerchantRate jftMerchantRate = new JftMerchantRate();
            jftMerchantRate.setAliRate(new BigDecimal("28"));
            jftMerchantRate.setUserId(userId);
            // Channel 4 is set on both branches, so the result carries the same channel whatever
            // the role.
            jftMerchantRate.setChannel(4);
            return jftMerchantRate;
        }

        UserLevel userLevel = userLevelService.getLevelInfoByRoleLevel(userApp.getRoleCode(), userApp.getLevelCode());

        JftMerchantRate jftMerchantRate = new JftMerchantRate();
        jftMerchantRate.setAliRate(userLevel.getJftRate());
        jftMerchantRate.setUserId(userId);
        jftMerchantRate.setChannel(4);
        return jftMerchantRate;

    }
}
