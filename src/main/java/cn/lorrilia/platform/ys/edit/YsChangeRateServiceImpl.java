/*
 * Changes a merchant's fee rates on the real-time channel. process loads the merchant and requires
 * its D0 channel status to be audited. It then converts the percentage rates to fractions, sends
 * the change request, and uses the returned changeFlowId three ways: it puts it on the channel
 * status extra, stores it as the remark of a saved rate record, and uploads a placeholder image
 * against it. getDefaultRate and getChannelId supply the base class with starting rates and the
 * channel id "4". after deliberately does nothing.
 */
package cn.lorrilia.platform.ys.edit;

import cn.lorrilia.platform.channel.BaseMchChannelRateNewService;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.entity.MerchantRateNewRecord;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.yinsheng.v20210929.ReqMethod;
import cn.lorrilia.platform.ys.impl.v20210929.YsAuditServiceImpl;
import cn.lorrilia.platform.ys.impl.v20210929.YsConfigV2;
import cn.lorrilia.platform.ys.impl.v20210929.YsServiceV2;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("ysChangeRateService")
public class YsChangeRateServiceImpl extends BaseMchChannelRateNewService {

    private static final Logger log = LoggerFactory.getLogger(YsChangeRateServiceImpl.class);


    @Autowired
    private YsServiceV2 ysServiceV2;

    @Autowired
    private MerchantAuditService ysAuditServiceV2;

    @Autowired
    @Lazy
    private MerchantBaseInfoService mbiService;

    @Autowired
    @Lazy
    private MerchantChannelStatusService mcsService;


    /**
     * No follow-up step runs here; all the work happens in process.
     */
    @Override
    public void after(String userId, MerchantRateNew merchantRate) {

    }

    @Override
    public void process(String userId, MerchantRateNew merchantRate) {
        // A missing merchant gives null here, which then throws NullPointerException at
        // getMerchantCode.
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(userId);

        MerchantChannelStatus mcs = mcsService.getByMerchantCodeAndChannelType(mbi.getMerchantCode(), "D0");
        // Rates can only change once the D0 status is audited. Otherwise the MsgException stops
        // the method before any request is sent or record is saved.
        if (!MerchantChannelStatus.isAudited(mcs)) {
            throw new MsgException("暂未开通实时通道");
        }
        // This must run before the get...Value reads below so that they reflect merchantRate's
        // rates. getDefaultRate follows the same order.
        MerchantRateNew.setRateValue(merchantRate);

        JSONObject reqParam = new JSONObject();
        JSONObject bankFee1 = new JSONObject();
        // The value fields are percentages, so dividing by 100 gives the fraction sent; for
        // example, 0.53 becomes "0.0053". bankFee1 carries the large bank rate and bankFee2 the
        // normal one. Credit and debit get the same rate, with a fixed minimum of "1" and a fixed
        // debit maximum of "999900". Dividing by 100 always terminates, so divide without a scale
        // cannot throw here.
        bankFee1.put("creditRate", merchantRate.getBankRateLargeValue().divide(new BigDecimal(100)).doubleValue() + "");
        bankFee1.put("creditMin", "1");
        bankFee1.put("debitRate", merchantRate.getBankRateLargeValue().divide(new BigDecimal(100)).doubleValue() + "");
        bankFee1.put("debitMin", "1");
        bankFee1.put("debitMax", "999900");
        JSONObject bankFee2 = new JSONObject();
        bankFee2.put("creditRate", merchantRate.getBankRateValue().divide(new BigDecimal(100)).doubleValue() + "");
        bankFee2.put("creditMin", "1");
        bankFee2.put("debitRate", merchantRate.getBankRateValue().divide(new BigDecimal(100)).doubleValue() + "");
        bankFee2.put("debitMin", "1");
        bankFee2.put("debitMax", "999900");
        // WeChat and Alipay rates use the same percentage-to-fraction conversion, each with a
        // fixed minimum of "1" and no maximum.
        JSONObject wxAliFee = new JSONObject();
        wxAliFee.put("wechatSignRate", merchantRate.getWxRateValue().divide(new BigDecimal(100)).doubleValue() + "");
        wxAliFee.put("wechatSignMin", "1");
        wxAliFee.put("alipaySignRate", merchantRate.getAliRateValue().divide(new BigDecimal(100)).doubleValue() + "");
        wxAliFee.put("alipaySignMin", "1");
        reqParam.put("mercId", mcs.getMerchantId());
        reqParam.put("bankFee1", bankFee1);
        reqParam.put("bankFee2", bankFee2);
        reqParam.put("wxAliFee", wxAliFee);
        JSONObject respData = ysServiceV2.req(YsConfigV2.MER_RATE_CHANGE, ReqMethod.MERCHANT_CHANGE_ONLINE_FEE, reqParam);
        log.info("请求结果：{}", respData);
        String changeFlowId = respData.getString("changeFlowId");
        // 扩展字段中记录变更流水号
        mcs.getExtra().put("changeFlowId", changeFlowId);
        // The record copies merchantRate and keeps changeFlowId as its remark, which ties the
        // saved rates to this change request.
        MerchantRateNewRecord mrnr = Converter.INSTANCE.trans(merchantRate);
        mrnr.setCreateTime(new Date());
        mrnr.setUpdateTime(new Date());
        mrnr.setRemark(changeFlowId);
        rateNewRecordService.save(mrnr);
        // 为费率变更上传占位图片
        ((YsAuditServiceImpl) ysAuditServiceV2).imageUploadEdit(ParametersUtil.blankPicUrl, "B008", changeFlowId);

    }

    @Override
    public String getChannelId() {
        // This matches the channel 4 filter that AbYsAuditResultService uses when it looks up
        // channel status.
        return "4";
    }

    @Override
    public MerchantRateNew getDefaultRate() {
        // The defaults are set as integers, and setRateValue then derives the value fields that
        // process reads.
        MerchantRateNew rate = new MerchantRateNew();
        rate.setAliRate(38);
        rate.setWxRate(38);
        rate.setBankRate(36);
        rate.setBankRateLarge(37);
        MerchantRateNew.setRateValue(rate);
        return rate;
    }
}
