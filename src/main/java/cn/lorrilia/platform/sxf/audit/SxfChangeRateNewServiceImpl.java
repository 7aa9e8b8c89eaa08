/*
 * Changes a merchant's 随行付 rates. process normalises the given MerchantRateNew and finds the
 * user's first merchant and its channel 1 status row. It then sends the WeChat, Alipay and bank
 * rates, plus fixed settlement and channel settings, to the update-rate API. The response must
 * pass an RSA signature check and carry 0000 both at the top level and in respData; any failure
 * throws MsgException. after writes a MerchantRateNewRecord with status 3, and getDefaultRate
 * supplies the starting rates for this channel.
 */
package cn.lorrilia.platform.sxf.audit;

import cn.lorrilia.platform.channel.BaseMchChannelRateNewService;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.entity.MerchantRateNewRecord;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantBaseInfoMapper;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.sxf.SxfService;
import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.util.SxfConfg;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @desc 修改费率
 */
@Slf4j
@Service("sxfChangeRateNewService")
@RequiredArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class SxfChangeRateNewServiceImpl extends BaseMchChannelRateNewService {
    private final SxfService sxfService;
    private final MerchantBaseInfoMapper merchantBaseInfoMapper;
    private MerchantChannelStatusService merchantChannelStatusService;

    @Override
    public void process(String userId, MerchantRateNew merchantRate) {
        //修正数值
        MerchantRateNew.setRateValue(merchantRate);
        //修改费率
        List<MerchantBaseInfo> merchantBaseInfoList = merchantBaseInfoMapper.selectListByUserId(userId);
        // A null or empty list both fail; when the user has several merchants, only the first is
        // used.
        if (merchantBaseInfoList == null || merchantBaseInfoList.size() == 0) {
            throw new MsgException("无法获取商户信息");
        }
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoList.get(0);
        // Looked up by channel 1 and merchant code; the merchantId of the found row is sent as
        // mno.
        MerchantChannelStatus merchantChannelStatus = new MerchantChannelStatus().setChannel(1).setMerchantCode(merchantBaseInfo.getMerchantCode());
        merchantChannelStatus = merchantChannelStatusService.getOne(new QueryWrapper<>(merchantChannelStatus));
        if(merchantChannelStatus == null){
            throw new MsgException("商户还未进件");
        }
        JSONObject reqParam = new JSONObject();
        reqParam.put("mno", merchantChannelStatus.getMerchantId());
        //费率
        JSONArray qrCodeList = new JSONArray();
        JSONObject rate = new JSONObject();
        // Each rate is divided by 100 keeping the rate value's own scale, rounded half-up, then
        // trailing zeros are stripped, e.g. 38.00 gives "0.38" and 60.0 gives "0.6", while 0.38 at
        // scale 2 rounds to "0".
        rate.put("rate", merchantRate.getWxRateValue().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        rate.put("rateType", "01");
        qrCodeList.add(rate);
        rate = new JSONObject();
        rate.put("rate", merchantRate.getAliRateValue().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        rate.put("rateType", "02");
        qrCodeList.add(rate);
        rate = new JSONObject();
        rate.put("rate", merchantRate.getBankRateValue().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        rate.put("rateType", "06");
        qrCodeList.add(rate);
        rate = new JSONObject();
        // Rate type 07 is always sent as the fixed string 0.60, whatever merchantRate holds.
        rate.put("rate", "0.60");
        rate.put("rateType", "07");
        qrCodeList.add(rate);
        reqParam.put("qrcodeList", qrCodeList);
        // 结算参数
        reqParam.put("startSettleAmt", "0.00");
        reqParam.put("reserveSettleAmt", "0.00");
        reqParam.put("settleType", "04");
        String[] channelArr = {"01", "02", "03"};
        reqParam.put("supportPayChannels", channelArr);
        String[] tradeType = {"01", "02", "03", "04"};
        reqParam.put("supportTradeTypes", tradeType);
        JSONObject result = sxfService.requestApi(SxfConfg.SXF_UPDATE_MERCHANT_RATE, reqParam);
        //验证签名
        String signContent = SignUtils.getSignContent(result);
        boolean sign;
        try {
            // An exception during verification is only logged and turned into the same generic
            // failure as a false result.
            sign = RSAUtils.checkSign(SxfConfg.PUBLIC_KEY, signContent, result.getString("sign"));
        } catch (Exception e) {
            e.printStackTrace();
            log.info("修改费率结果验签失败");
            throw new MsgException("修改费率失败");
        }
        if (!sign) {
            throw new MsgException("修改费率失败");
        }
        // Both levels must equal 0000: first the top-level code, whose msg is surfaced on failure,
        // then respData's bizCode, surfaced with bizMsg.
        if (!"0000".equals(result.getString("code"))) {
            throw new MsgException(result.getString("msg"));
        }
        JSONObject respData = result.getJSONObject("respData");
        if (!"0000".equals(respData.get("bizCode"))) {
            throw new MsgException(respData.getString("bizMsg"));
        }
    }

    @Override
    public void after(String userId, MerchantRateNew merchantRate) {
        //生成费率记录
        MerchantRateNewRecord merchantRateRecord = Converter.INSTANCE.trans(merchantRate);
        // The record is converted from the submitted rate and stored with status 3, with creation
        // and update times both set to now.
        merchantRateRecord.setStatus("3");
        merchantRateRecord.setCreateTime(new Date());
        merchantRateRecord.setUpdateTime(new Date());
        rateNewRecordService.save(merchantRateRecord);
    }

    @Override
    public String getChannelId() {
        // Matches the channel 1 used in the status lookup and in getDefaultRate.
        return "1";
    }

    /**
     * @desc 随行付默认费率
     */
    @Override
    public MerchantRateNew getDefaultRate() {
        // Merchants on this channel start with WeChat, Alipay and bank rates of 38 each and
        // bankRateLarge set to -1.
        MerchantRateNew merchantRateNew = new MerchantRateNew();
        merchantRateNew.setChannel(1);
        merchantRateNew.setWxRate(38);
        merchantRateNew.setAliRate(38);
        merchantRateNew.setBankRate(38);
        merchantRateNew.setBankRateLarge(-1);
        return merchantRateNew;
    }
    @Autowired
    @Lazy
    public void setMerchantChannelStatusService(MerchantChannelStatusService merchantChannelStatusService) {
        this.merchantChannelStatusService = merchantChannelStatusService;
    }

}
