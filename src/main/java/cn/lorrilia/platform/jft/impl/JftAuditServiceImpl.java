/*
 * Reads a merchant's stored base info, ID card and bank card, and hands audit submissions to the
 * extension audit service. apiAudit allows submission only from 8:00 to 21:59 and takes the user
 * from the request token. changeRate saves a pending rate record and requests the same rate for
 * WeChat and Alipay. It then stores the returned change flow id on the record and uploads the
 * blank picture under that flow id.
 */
package cn.lorrilia.platform.jft.impl;

import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.JftBankCard;
import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftMerchantRate;
import cn.lorrilia.platform.entity.JftMerchantRateRecord;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.jft.JftAuditService;
import cn.lorrilia.platform.jft.JftBankCardService;
import cn.lorrilia.platform.jft.JftMercBaseInfoService;
import cn.lorrilia.platform.jft.JftMerchantRateRecordService;
import cn.lorrilia.platform.jft.JftMerchantRateService;
import cn.lorrilia.platform.merchant.JftMercPaymentChannelService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.yinsheng.v20210929.ReqMethod;
import cn.lorrilia.platform.ys.impl.v20210929.YsServiceV2;
import cn.lorrilia.platform.ysExtension.v20220615.YsAuditServiceImpl;
import cn.lorrilia.platform.ysExtension.v20220615.YsConfigExtensionV2;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class JftAuditServiceImpl implements JftAuditService {
    @Autowired
    private UserAppService uaService;
    @Autowired
    private IdCardService idCardService;
    @Resource
    private JftBankCardService jftBankCardService;
    @Autowired
    private JftMerchantRateRecordService jftMerchantRateRecordService;
    @Autowired
    private JftMerchantRateService jftMerchantRateService;
    /**
     * Lazily injected: a proxy is wired now, and the audit bean is resolved on its first call.
     */
    @Autowired
    @Lazy
    private YsAuditServiceImpl ysAuditServiceExtensionV2;
    @Autowired
    @Lazy
    private JftMercPaymentChannelService jpcService;
    @Autowired
    private JftMercBaseInfoService jbiService;
    @Autowired
    private YsServiceV2 ysServiceV2;

    @Override
    public JftMercBaseInfo getMercBaseInfo(Long userId) {
        // Delegates to the base info service's selectOne on userId.
        return jbiService.getMercBaseInfo(userId);
    }

    @Override
    public List<MerchantImage> listMerchImage(Long userId) {
        JftMercBaseInfo jbi = getMercBaseInfo(userId);
        // Builds six images in a fixed order: three shop photos from base info, both ID card
        // sides, then the bank card, each with its type code.
        List<MerchantImage> miList = new ArrayList<>();
        miList.add(MerchantImage.from(jbi.getFrontPic(), "06")); // 门头照
        miList.add(MerchantImage.from(jbi.getCashDesk(), "08")); // 收银台照
        miList.add(MerchantImage.from(jbi.getInterior(), "09")); // 内景照
        IdCard certIdCard = idCardService.getCertIdCard(userId);
        JftBankCard jftBankCard = jftBankCardService.getByUserId(userId);
        miList.add(MerchantImage.from(certIdCard.getImgPositive(), "96")); // 身份证人像面
        miList.add(MerchantImage.from(certIdCard.getImgNegative(), "97")); // 身份证国徽面
        miList.add(MerchantImage.from(jftBankCard.getImgUrl(), "98")); // 银行卡
        return miList;
    }

    @Override
    public void audit(Long userId) {
        // Passes the id as a string with the flag fixed to false; apiAudit also ends here.
        ysAuditServiceExtensionV2.merchantAudit(userId.toString(), false);
    }

    @Override
    public void apiAudit() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Uses the default time zone. Hours 8 through 21 pass, so 21:59 is accepted while 7:59 and
        // 22:00 throw MsgException.
        if (hour < 8 || hour > 21) {
            throw new MsgException("当前时段暂不支持入网，请于8:00-21:00提交");
        }
        UserApp tokenUa = uaService.queryUserAppByToken();
        audit(tokenUa.getUserId());
    }

    @Override
    public void editBankCard(Long userId) {
        ysAuditServiceExtensionV2.editMerchantAudit(userId.toString());
    }

    @Override
    public void changeRate(Long userId, BigDecimal rate) {
        JftMercPaymentChannel jpc = this.jpcService.getByUserId(userId);
        // Returns without saving anything when the user has no channel or its status is anything
        // but "3".
        if (jpc == null || !jpc.getStatus().equals("3")) {
            return;
        }
        JftMerchantRate jftMerchantRate = new JftMerchantRate();
        jftMerchantRate.setMerchantId(jpc.getMerchantId());
        jftMerchantRate.setAliRate(rate);
        JftMerchantRateRecord rateRecord = Converter.INSTANCE.toRecord(jftMerchantRate);
        rateRecord.setStatus("0");
        // Saved before the remote call, so the row exists even if the call throws; updateById
        // later relies on the id set here.
        this.jftMerchantRateRecordService.save(rateRecord);
        JSONObject reqParam = new JSONObject();
        JSONObject wxAliFee = new JSONObject();
        // The rate is truncated to an int and divided by 100, so an aliRate of 38 or 38.7 is sent
        // as "0.38"; the minimum is "1".
        wxAliFee.put("wechatSignRate", rateRecord.getAliRate().intValue() / 100f + "");
        wxAliFee.put("wechatSignMin", "1");
        wxAliFee.put("alipaySignRate", rateRecord.getAliRate().intValue() / 100f + "");
        wxAliFee.put("alipaySignMin", "1");
        reqParam.put("mercId", jpc.getMerchantId());
        reqParam.put("wxAliFee", wxAliFee);
        JSONObject respData = this.ysServiceV2.req(YsConfigExtensionV2.MER_RATE_CHANGE, ReqMethod.MERCHANT_CHANGE_ONLINE_FEE, reqParam);
        log.info("请求结果：{}", respData);
        // The flow id from the response goes into the channel's extra map and the record's remark.
        String changeFlowId = respData.getString("changeFlowId");
        jpc.getExtra().put("changeFlowId", changeFlowId);
        rateRecord.setCreateTime(new Date());
        rateRecord.setUpdateTime(new Date());
        rateRecord.setRemark(changeFlowId);
        // After the update, the blank picture is uploaded with code B008 against that same flow
        // id.
        this.jftMerchantRateRecordService.updateById(rateRecord);
        /* image */
        ysAuditServiceExtensionV2.imageUploadEdit(
                ParametersUtil.blankPicUrl,
                "B008", changeFlowId);
    }

}
