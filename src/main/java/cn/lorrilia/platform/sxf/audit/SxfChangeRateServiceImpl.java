/*
 * Changes a merchant's channel rates on the remote payment API. It resolves the user's first
 * merchant record and that record's channel-1 status row, which holds the remote merchant number.
 * It then builds a four-entry rate list with settlement and channel settings and sends it through
 * SxfService.requestApi. Finally it checks the response signature, the top-level code and the
 * business code, and any failure becomes a MsgException.
 */
package cn.lorrilia.platform.sxf.audit;

import cn.lorrilia.platform.channel.BaseMchChannelRateService;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantRate;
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

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * Registered under the bean name sxfChangeRateService; Lombok generates the constructor through
 * which Spring injects the three final fields.
 */
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@Slf4j
@Service("sxfChangeRateService")
public class SxfChangeRateServiceImpl extends BaseMchChannelRateService {

    private final SxfService sxfService;
    private final MerchantBaseInfoMapper merchantBaseInfoMapper;
    private final MerchantChannelStatusService merchantChannelStatusService;

    @Override
    public void process(String userId, Integer rate, MerchantRate merchantRate) {

        List<MerchantBaseInfo> merchantBaseInfoList = merchantBaseInfoMapper.selectListByUserId(userId);
        // A null or empty result stops here, before any remote call, with "无法获取商户信息".
        if (merchantBaseInfoList == null || merchantBaseInfoList.size() == 0) {
            throw new MsgException("无法获取商户信息");
        }

        // When the user has several merchant records, only the first one in mapper order is used.
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoList.get(0);

        // The entity acts as a query-by-example: its non-null fields (channel 1 and the merchant
        // code) become the equality conditions of the QueryWrapper.
        MerchantChannelStatus merchantChannelStatus = new MerchantChannelStatus().setChannel(1).setMerchantCode(
                merchantBaseInfo.getMerchantCode());
        // MyBatis-Plus getOne with one argument throws when more than one row matches, so exactly
        // one status row per merchant code and channel is expected.
        merchantChannelStatus = merchantChannelStatusService.getOne(new QueryWrapper<>(merchantChannelStatus));
        if (merchantChannelStatus == null) {
            throw new MsgException("商户还未进件");
        }

        JSONObject reqParam = new JSONObject();
        // 随行付商户号
        reqParam.put("mno", merchantChannelStatus.getMerchantId());
        // 通道费率
        JSONArray qrCodeList = new JSONArray();
        JSONObject rateInfo = new JSONObject();
        // The rate arrives in hundredths, so a rate of 38 becomes 0.38 and is sent as the string
        // "0.38"; a null rate would fail on unboxing.
        rateInfo.put("rate", String.valueOf(rate / 100.0));
        rateInfo.put("rateType", "01");
        qrCodeList.add(rateInfo);
        rateInfo = new JSONObject();
        rateInfo.put("rate", String.valueOf(rate / 100.0));
        rateInfo.put("rateType", "02");
        qrCodeList.add(rateInfo);
        rateInfo = new JSONObject();
        // 费率不低于0.23
        rateInfo.put("rate", String.valueOf(Math.max(rate, 23) / 100.0));
        rateInfo.put("rateType", "06");
        qrCodeList.add(rateInfo);
        rateInfo = new JSONObject();
        // This entry ignores the requested rate and is always sent as "0.6".
        rateInfo.put("rate", "0.6");
        rateInfo.put("rateType", "07");
        qrCodeList.add(rateInfo);

        reqParam.put("qrcodeList", qrCodeList);
        reqParam.put("startSettleAmt", "0.00");
        reqParam.put("reserveSettleAmt", "0.00");
        // 结算类型
        reqParam.put("settleType", "04");
        // 终端接入方式支持类型
        String[] channelArr = {"01", "02", "03"};
        reqParam.put("supportPayChannels", channelArr);
        // 交易类型
        String[] tradeType = {"01", "02", "03", "04"};
        reqParam.put("supportTradeTypes", tradeType);

        // 请求接口
        JSONObject result = sxfService.requestApi(SxfConfg.SXF_UPDATE_MERCHANT_RATE, reqParam);

        // 验证返回来的数据校验
        String signContent = SignUtils.getSignContent(result);
        boolean sign;
        try {
            // Any exception during verification is logged and turned into the same generic failure
            // as a false result.
            sign = RSAUtils.checkSign(SxfConfg.PUBLIC_KEY, signContent, result.getString("sign"));
        } catch (Exception e) {
            e.printStackTrace();
            log.info("修改费率结果验签失败");
            throw new MsgException("修改费率失败");
        }
        if (!sign) {
            throw new MsgException("修改费率失败");
        }
        // The top-level code is checked only after the signature passes, so an unsigned error
        // message is never shown to the caller.
        if (!"0000".equals(result.getString("code"))) {
            throw new MsgException(result.getString("msg"));
        }
        JSONObject respData = result.getJSONObject("respData");
        // 若业务状态不是成功，则抛异常
        if (!"0000".equals(respData.get("bizCode"))) {
            throw new MsgException(respData.getString("bizMsg"));
        }
    }
}
