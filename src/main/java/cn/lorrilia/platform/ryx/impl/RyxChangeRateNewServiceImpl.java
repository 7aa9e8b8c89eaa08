/*
 * Pushes a merchant's new rates to Ryx and records them. process normalizes the values with
 * MerchantRateNew.setRateValue, finds the merchant's channel-3 status row, and sends merInId with
 * the four converted rates to the change-rate endpoint. It throws MsgException when the row is
 * missing or when Ryx answers 0001. after saves a record marked successful but not yet in effect.
 */
package cn.lorrilia.platform.ryx.impl;

import cn.lorrilia.platform.channel.BaseMchChannelRateNewService;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.entity.MerchantRateNewRecord;
import cn.lorrilia.platform.entity.RyxAccessResp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.ryx.RyxService;
import cn.lorrilia.platform.util.RyxConfig;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("ryxChangeRateNewService")
public class RyxChangeRateNewServiceImpl extends BaseMchChannelRateNewService {

    @Autowired
    private RyxService ryxService;
    @Autowired
    @Lazy
    private MerchantChannelStatusService mcsService;

    @Override
    public void process(String userId, MerchantRateNew merchantRate) {
        //修正数值
        MerchantRateNew.setRateValue(merchantRate);
        // With no channel-3 row there is no merInId to send, so the merchant counts as not
        // onboarded.
        MerchantChannelStatus mcs = new MerchantChannelStatus().setChannel(3).setMerchantId(merchantRate.getMerchantId());
        mcs = mcsService.getOne(new QueryWrapper<>(mcs));
        if (mcs == null) {
            throw new MsgException("商户还未进件");
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("merInId", mcs.getExtra().getString("merInId"));
        // 费率(%)，与进件时的费率参数同名
        paramMap.put("wxDebitRate", rate(merchantRate.getWxRateValue()));
        paramMap.put("zfbDebitRate", rate(merchantRate.getAliRateValue()));
        // QR debit and QR credit both take the bank rate.
        paramMap.put("qrDebitRate", rate(merchantRate.getBankRateValue()));
        paramMap.put("qrCreditRate", rate(merchantRate.getBankRateValue()));
        RyxAccessResp resp = ryxService.reqCommon(paramMap, null, RyxConfig.accessId, RyxConfig.accessPubKey, RyxConfig.changeRate);
        // Only code 0001 is treated as failure, and its message becomes the exception text; any
        // other code returns normally.
        if ("0001".equals(resp.getCode())) {
            throw new MsgException(resp.getMsg());
        }
    }

    /**
     * Moves the decimal point two places left, drops trailing zeros and avoids scientific
     * notation. For example, 0.60 becomes 0.0060, then 0.006, sent as "0.006".
     */
    private static String rate(BigDecimal rateValue) {
        return rateValue.movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    @Override
    public void after(String userId, MerchantRateNew merchantRate) {
        //生成费率记录，待瑞银信生效
        MerchantRateNewRecord merchantRateRecord = Converter.INSTANCE.trans(merchantRate);
        // The status records that Ryx accepted the change but it is not yet in effect; the record
        // comes from Converter's copy of merchantRate.
        merchantRateRecord.setStatus(MerchantRateNewRecord.STATUS_SUCCESS_NOT_EFFECT);
        merchantRateRecord.setCreateTime(new Date());
        merchantRateRecord.setUpdateTime(new Date());
        rateNewRecordService.save(merchantRateRecord);
    }

    @Override
    public String getChannelId() {
        // Matches the channel 3 that process uses to look up the status row.
        return "3";
    }

    @Override
    public MerchantRateNew getDefaultRate() {
        // Defaults to 38 for the WeChat, Alipay, bank and large-amount bank rates on channel 3.
        MerchantRateNew rateNew = new MerchantRateNew();
        rateNew.setChannel(3);
        rateNew.setWxRate(38);
        rateNew.setAliRate(38);
        rateNew.setBankRate(38);
        rateNew.setBankRateLarge(38);
        return rateNew;
    }
}
