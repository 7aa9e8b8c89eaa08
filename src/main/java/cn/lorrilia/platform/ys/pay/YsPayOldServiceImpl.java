/*
 * Sends payment, refund, query and account requests to an older gateway API and turns the replies
 * into the JSONObject or Map results that callers of YsPayServiceImpl expect. Every outgoing call
 * except tradePayWap goes through ysService.requestOldApiCommon with a business payload, a domain
 * from YsConfig and a source merchant number, usually the channel's. Most callers treat a reply
 * code other than "10000" as failure and raise a MsgException; tradeQuery instead returns a FAIL
 * result. Gateway notices arrive at payNotifyCallBack, which checks an RSA signature against the
 * YsOldConfig public key and routes each one to a split, device, receipt, refund or merchant
 * order, with database updates and onward notices handed to the shared executorService.
 */
package cn.lorrilia.platform.ys.pay;

import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.constants.Constant;
import cn.lorrilia.platform.device.MercOrderNewService;
import cn.lorrilia.platform.dto.MerChantOrderDTO;
import cn.lorrilia.platform.entitiy.SettleTypeEnum;
import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftReceiptOrder;
import cn.lorrilia.platform.entity.MercOrderNew;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantOrderSplit;
import cn.lorrilia.platform.entity.MerchantRefundOrder;
import cn.lorrilia.platform.entity.MerchantSplitSetting;
import cn.lorrilia.platform.entity.SubMercCodeYs;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.jft.JftReceiptOrderService;
import cn.lorrilia.platform.mapper.SubMercCodeYsMapper;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.merchantOrderSplit.MerchantOrderSplitService;
import cn.lorrilia.platform.notify.NotifyMessageService;
import cn.lorrilia.platform.refundOrder.MerchantRefundOrderService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.yinsheng.YsOldSrcMerchantNo;
import cn.lorrilia.platform.ys.YsBusinessCodeEnum;
import cn.lorrilia.platform.ys.YsCardTypeEnum;
import cn.lorrilia.platform.ys.YsConfig;
import cn.lorrilia.platform.ys.YsEnum;
import cn.lorrilia.platform.ys.YsNotifyTypeEnum;
import cn.lorrilia.platform.ys.YsOldConfig;
import cn.lorrilia.platform.ys.YsService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "ysPayOldService". It subclasses YsPayServiceImpl and overrides
 * its pay, refund, query and notice operations for the older API.
 */
@Service("ysPayOldService")
public class YsPayOldServiceImpl extends YsPayServiceImpl {

    private static final Logger log = LoggerFactory.getLogger(YsPayOldServiceImpl.class);

    /**
     * Sends every request except the WAP form; each caller picks the domain, the mode string ("2"
     * or "3"), the API enum and the source merchant number.
     */
    @Resource
    private YsService ysService;

    /**
     * Supplies the pay, common and search domains, plus the private key and source merchant number
     * used only by tradePayWap.
     */
    @Resource
    private YsConfig ysConfig;
    /**
     * Holds only the public key that checkSign verifies incoming notices against.
     */
    @Resource
    private YsOldConfig ysOldConfig;

    /**
     * These three fields have no field annotation and stay null until the lazy setters at the end
     * of the class run.
     */
    private MerchantOrderService merchantOrderService;
    private MerchantRefundOrderService merchantRefundOrderService;

    private MerchantChannelStatusService merchantChannelStatusService;

    /**
     * Shared pool for work started from payNotifyCallBack, so the notice can be acknowledged
     * before its database update and downstream notice finish.
     */
    @Resource
    private ExecutorService executorService;
    @Resource
    private MercOrderNewService mercOrderNewService;
    /**
     * Maps a city name to a record whose getPCode and getCode values are sent as the province and
     * city request fields.
     */
    @Resource
    private SubMercCodeYsMapper subMercCodeYsMapper;

    @Resource
    private JftReceiptOrderService jftReceiptOrderService;

    @Resource
    private MerchantOrderSplitService merchantOrderSplitService;

    @Resource
    private NotifyMessageService notifyMessageService;

    /**
     * Sent as timeout_express by jftPay, setPayCommonParams and bulidWapParams alike.
     */
    public static final String TIMEOUT_EXPRESS = "15m";

    /**
     * Creates a receipt-order JS payment. Only the "aliPay" pay type passes; any other type throws
     * before a request is sent. The request always uses D0 settlement and the fixed RSCY source
     * merchant number instead of a channel's own. On success the result holds code SUCCESS and
     * payData.source, and the gateway trade number is written back into the order as a side
     * effect.
     */
    @Override
    public JSONObject jftPay(JftReceiptOrder order, JftMercBaseInfo jftMerc, JftMercPaymentChannel jftChannel) {
        JSONObject reqData = new JSONObject(10);
        reqData.put("out_trade_no", order.getOrderNumber());
        // shopdate is today's date as yyyyMMdd; a later query for the same order must send a
        // matching date.
        reqData.put("shopdate", DateUtils.toString(DateUtils.currentDate(), "yyyyMMdd"));
        reqData.put("total_amount", order.getAmount());
        reqData.put("seller_id", jftChannel.getMerchantId());
        reqData.put("seller_name", jftChannel.getMercName());
        reqData.put("timeout_express", TIMEOUT_EXPRESS);
        // An empty subject falls back to the merchant's alias.
        if (StringUtil.isNotEmpty(order.getSubject())) {
            reqData.put("subject", order.getSubject());
        } else {
            reqData.put("subject", jftMerc.getAlias());
        }
        /**
         * 设置结算类型为当天结算
         */
        reqData.put("business_code", YsBusinessCodeEnum.D0.getCode());
        reqData.put("buyer_id", order.getPayUserId());
        reqData.put("fail_notify_url", ParametersUtil.domain + "/wap/notify/old/ysCallBack");
        // Province and city are added only when a city is known and the lookup finds it; otherwise
        // both fields are left out of the request.
        if (StringUtil.isNotEmpty(order.getPayUserCity())) {
            SubMercCodeYs ysCodeCity = subMercCodeYsMapper.getSubMercCodeYsByCity(order.getPayUserCity());
            if (ysCodeCity != null) {
                reqData.put("province", ysCodeCity.getPCode());
                reqData.put("city", ysCodeCity.getCode());
            }
        }
        // ALI_JS_PAY is fixed here because the check below rejects every pay type but "aliPay".
        YsEnum ysEnum = YsEnum.ALI_JS_PAY;
        if ("aliPay".equals(order.getPayType())) {
            reqData.put("buyer_id", order.getPayUserId());
        } else {
            MsgException.throwException("暂未开通当前支付方式，请使用支付宝支付！");
        }
        // Mode "2" with the pay domain is how every pay request in this class is sent.
        JSONObject respData = ysService.requestOldApiCommon(ysConfig.getPayDomain(), reqData, "2", ysEnum, YsOldSrcMerchantNo.RSCY.getValue());
        if (!"10000".equals(respData.getString("code"))) {
            String sub_code = respData.getString("sub_code");
            String sub_msg = respData.getString("sub_msg");
            // Sub-code "4335" with a message containing the amount-limit text becomes a fixed
            // short message; any other failure shows sub_msg, or msg when sub_msg is empty.
            if ("4335".equals(sub_code) && StringUtil.isNotEmpty(sub_msg) && sub_msg.contains("金额超限")) {
                MsgException.throwException("单笔交易金额超限");
            } else {
                MsgException.throwException(StringUtil.isNotEmpty(sub_msg) ? respData.getString("sub_msg") : respData.getString("msg"));
            }
        }
        JSONObject result = new JSONObject();
        result.put("code", ResultCode.SUCCESS.code());
        JSONObject payData = new JSONObject();
        // The tradeNO inside jsapi_pay_info is what the client uses to open the payment.
        JSONObject pData = respData.getJSONObject("jsapi_pay_info");
        payData.put("source", pData.get("tradeNO"));
        // A missing trade_no is stored as an empty string, not null.
        order.setTransNo(StringUtil.isEmpty(respData.getString("trade_no")) ? "" : respData.getString("trade_no"));
        result.put("payData", payData);
        return result;
    }

    /**
     * Creates a JS-style or active-QR payment for a merchant order on one channel. scanType "01"
     * asks the gateway for a QR code URL; anything else builds a JS payment whose appid and buyer
     * fields depend on the pay type and order type. The reply must carry code "10000" and
     * trade_status WAIT_BUYER_PAY, or the method throws. Returned payData differs by path: payUrl
     * and order numbers for QR, the six wallet fields for "wechatPay", source for "aliPay",
     * redirectUrl otherwise.
     */
    @Override
    public JSONObject tradePay(MerchantOrder order, MerchantChannelStatus channel, MerchantBaseInfo merchant) {
        // Any "bank" order is rejected here, before the settlement check.
        if ("bank".equals(order.getPayTypeCode())) {
            MsgException.throwException("实时到账通道暂不支持银联支付，请修改次日到账交易");
        }
        // An empty settlement type counts as D0; under it the minimum amount is 0.2, so an order
        // of 0.15 is refused while 0.20 passes.
        if (StringUtil.isEmpty(channel.getSettlementType()) || YsBusinessCodeEnum.D0.getName().equals(channel.getSettlementType())) {
            MsgException.check(order.getConsumeFee() < 0.2, "当前通道最少支付金额为0.2元！");
        }
        // Builds the shared fields; seller_name from the channel then overrides the alias or
        // merchant-name default.
        JSONObject reqData = setPayCommonParams(order, channel.getMerchantId());
        if (StringUtil.isNotEmpty(channel.getMercName())) {
            reqData.put("seller_name", channel.getMercName());
        }
        // business_code follows the channel's settlement type rather than the fixed D0 used by
        // jftPay.
        reqData.put("business_code", YsBusinessCodeEnum.getCodeValue(channel.getSettlementType()));
        merchant.setChannelLimitPay(reqData, channel.getChannel());
        YsEnum ysEnum = null;
        // Active-QR path: bank_type is chosen from the pay type, with one fallback value for every
        // other type.
        if (StringUtil.isNotEmpty(order.getScanType()) && "01".equals(order.getScanType())) {
            ysEnum = YsEnum.ACTIVE_QR_CODE_PAY;
            String bank_type = "wechatPay".equals(order.getPayTypeCode()) ? "1902000" : "aliPay".equals(order.getPayTypeCode()) ? "1903000" : "9001002";
            reqData.put("bank_type", bank_type);
        } else {
            // Placeholder sub_openid; the "wechatPay" branch replaces it with the payer's id and
            // other pay types keep it.
            reqData.put("sub_openid", ParametersUtil.APPID);
            if ("wechatPay".equals(order.getPayTypeCode())) {
                ysEnum = YsEnum.WECHART_JS_PAY;
                // Order types "3", "9" and "10" send is_minipg 1 and a mini-program appid; all
                // other types send is_minipg 2 with the merchant's appid or the global APPID.
                if ("3".equals(order.getOrderType()) || "9".equals(order.getOrderType()) || "10".equals(order.getOrderType())) {
                    reqData.put("is_minipg", 1);
                    String defaultAppId = ParametersUtil.APPLETS_APPID;
                    if(order.getOrderNumber().contains("WAP") || order.getOrderNumber().contains("APP")) {//WAP/APP订单按渠道商户号取子appid
                        defaultAppId = YsOldSrcMerchantNo.getSubAppIdByValue(channel.getSrcMerchantNo());
                    } else {
                        // Other order numbers use the merchant's own sub appid when set, else the
                        // global APPLETS_APPID.
                        if (StringUtil.isNotEmpty(merchant.getSubAppId())) {
                            defaultAppId = merchant.getSubAppId();
                        }
                    }
                    reqData.put("appid", defaultAppId);
                } else {
                    String appid = ParametersUtil.APPID;
                    if (StringUtil.isNotEmpty(merchant.getAppid())) {
                        appid = merchant.getAppid();
                    }
                    reqData.put("appid", appid);
                    reqData.put("is_minipg", 2);
                }
                // Set last so the payer's id replaces the placeholder sub_openid written above.
                reqData.put("sub_openid", order.getMercUserId());
            } else if ("aliPay".equals(order.getPayTypeCode())) {
                ysEnum = YsEnum.ALI_JS_PAY;
                reqData.put("buyer_id", order.getMercUserId());
            } else if ("bank".equals(order.getPayTypeCode())) {
                ysEnum = YsEnum.YL_JS_PAY;
                reqData.put("spbill_create_ip", order.getIp());
                reqData.put("bank_type", "9001002");
                reqData.put("device_info", StringUtil.genRandomNum(8));
                reqData.put("userId", order.getMercUserId());
            }
        }
        // Every pay request in this class names the same failure-notice path, so payNotifyCallBack
        // also receives failed-pay notices.
        reqData.put("fail_notify_url", ParametersUtil.domain + "/wap/notify/old/ysCallBack");
        if (StringUtil.isNotEmpty(order.getMercReturnUrl())) {
            reqData.put("returnUrl", order.getMercReturnUrl());
        }
        JSONObject respData = ysService.requestOldApiCommon(ysConfig.getPayDomain(), reqData, "2", ysEnum, channel.getSrcMerchantNo());
        // Same error mapping as jftPay, plus a dedicated message for the "4335" missing-documents
        // case, which is checked first.
        if (!"10000".equals(respData.getString("code"))) {
            String sub_code = respData.getString("sub_code");
            String sub_msg = respData.getString("sub_msg");
            if ("4335".equals(sub_code) && StringUtil.isNotEmpty(sub_msg) && sub_msg.contains("商户需补齐相关资料")) {
                MsgException.throwException("D0实时到账：商户未在好掌柜APP-商户认证-微信认证内完成授权，暂时无法微信收款");
            } else if ("4335".equals(sub_code) && StringUtil.isNotEmpty(sub_msg) && sub_msg.contains("金额超限")) {
                MsgException.throwException("单笔交易金额超限");
            } else {
                MsgException.throwException(StringUtil.isNotEmpty(sub_msg) ? respData.getString("sub_msg") : respData.getString("msg"));
            }
        }
        // Any status but WAIT_BUYER_PAY, including a missing one, is raised as an unknown-status
        // error.
        String tradeStatus = respData.getString("trade_status");
        if (!"WAIT_BUYER_PAY".equals(tradeStatus)) {
            MsgException.throwException("未知状态异常:" + tradeStatus);
        }
        JSONObject object = new JSONObject(3);
        object.put("code", ResultCode.SUCCESS.code());
        JSONObject payData = new JSONObject();
        // Recomputed with the same test used to choose ACTIVE_QR_CODE_PAY, so the reply fields
        // read here match the API that was called.
        if (StringUtil.isNotEmpty(order.getScanType()) && "01".equals(order.getScanType())) {
            payData.put("payUrl", respData.getString("source_qr_code_url"));
            payData.put("mercOrderNo", order.getMercOrderNo());
            payData.put("orderNumber", order.getOrderNumber());
        } else {
            // JS replies carry jsapi_pay_info; for "wechatPay" its six fields are copied under
            // pay-prefixed names.
            JSONObject pData = respData.getJSONObject("jsapi_pay_info");
            if ("wechatPay".equals(order.getPayTypeCode())) {
                payData.put("payAppId", pData.get("appId"));
                payData.put("payTimeStamp", pData.get("timeStamp"));
                payData.put("paynonceStr", pData.get("nonceStr"));
                payData.put("payPackage", pData.get("package"));
                payData.put("paySignType", pData.get("signType"));
                payData.put("paySign", pData.get("paySign"));
            } else if ("aliPay".equals(order.getPayTypeCode())) {
                payData.put("source", pData.get("tradeNO"));
            } else {
                payData.put("redirectUrl", respData.get("web_url"));
            }
        }
        payData.put("channel", channel.getChannel());
        // As in jftPay, the gateway trade number is stored on the order before returning.
        order.setTransNo(StringUtil.isEmpty(respData.getString("trade_no")) ? "" : respData.getString("trade_no"));
        object.put("payData", payData);
        return object;
    }

    /**
     * Charges a scanned payment code (bar-code pay). Only non-D0 settlement is allowed, since an
     * empty or D0 type throws at once. The reply's trade_status picks the result: TRADE_SUCCESS
     * gives payStatus "1" and fills the order's trade numbers, payer id and card type;
     * TRADE_PROCESS gives "7" with TRANSUNKNOW, the same "7" payNotifyCallBack accepts when
     * matching merchant orders; anything else gives "0" with FAIL and the gateway's sub_msg.
     */
    @Override
    public JSONObject tradePay(MerChantOrderDTO merchantOrderDTO, MerchantOrder order) {
        JSONObject reqData = setPayCommonParams(order, merchantOrderDTO.getChannelNo());
        // Here the D0 check throws instead of setting a minimum, so business_code is set only in
        // the else branch.
        if (StringUtil.isEmpty(merchantOrderDTO.getChannelStatus().getSettlementType()) || YsBusinessCodeEnum.D0.getName().equals(merchantOrderDTO.getChannelStatus().getSettlementType())) {
            MsgException.throwException("实时到账通道暂不支持反扫收款，请切换次日自动到账通道！");
        } else {
            reqData.put("business_code", YsBusinessCodeEnum.getCodeValue(merchantOrderDTO.getChannelStatus().getSettlementType()));
        }
        if (StringUtil.isNotEmpty(merchantOrderDTO.getChannelStatus().getMercName())) {
            reqData.put("seller_name", merchantOrderDTO.getChannelStatus().getMercName());
        }
        // Limit fields are added only when the DTO carries merchant info; aisleSwitch is parsed to
        // an Integer and fails on a non-numeric value.
        if (merchantOrderDTO.getMerchantBaseInfo() != null) {
            merchantOrderDTO.getMerchantBaseInfo().setChannelLimitPay(reqData, Integer.valueOf(order.getAisleSwitch()));
        }
        // Unlike the JS path, bank_type is always sent, with a separate fallback value for pay
        // types other than the three named ones.
        if ("wechatPay".equals(order.getPayTypeCode())) {
            reqData.put("bank_type", "1902000");
        } else if ("aliPay".equals(order.getPayTypeCode())) {
            reqData.put("bank_type", "1903000");
            reqData.put("scene", "bar_code");
        } else if ("bank".equals(order.getPayTypeCode())) {
            reqData.put("bank_type", "9001002");
            reqData.put("device_info", StringUtil.genRandomNum(8));
        } else {
            reqData.put("bank_type", "1905000");
        }
        // auth_code is the code scanned from the payer; limit_credit_pay is always "0".
        reqData.put("auth_code", merchantOrderDTO.getAuthCode());
        reqData.put("limit_credit_pay", "0");
        reqData.put("fail_notify_url", ParametersUtil.domain + "/wap/notify/old/ysCallBack");
        // Uses the channel's source merchant number from the DTO, not a fixed one.
        JSONObject respData = ysService.requestOldApiCommon(ysConfig.getPayDomain(), reqData, "2", YsEnum.BAR_CODE_PAY, merchantOrderDTO.getChannelStatus().getSrcMerchantNo());
        JSONObject result = new JSONObject();
        if (!"10000".equals(respData.getString("code"))) {
            MsgException.throwException(respData.getString("msg"));
        }
        // Only a non-"10000" code throws; a "10000" reply can still report failure through
        // trade_status.
        if ("TRADE_SUCCESS".equals(respData.getString("trade_status"))) {
            order.setThirdTransNo(respData.getString("out_trade_no"));
            order.setTransNo(respData.getString("trade_no"));
            // The payer id comes from buyer_user_id when present, else from openid.
            order.setMercUserId(respData.get("buyer_user_id") == null ? respData.getString("openid") : respData.getString("buyer_user_id"));
            String card_type = respData.getString("card_type");
            if (StringUtil.isNotEmpty(card_type)) {
                // Card type maps "debit" to "1", "credit" to "2" and any other non-empty value to
                // "3"; an empty card_type leaves drType unchanged.
                String drType = card_type.equals("debit") ? "1" : card_type.equals("credit") ? "2" : "3";
                order.setDrType(drType);
            }
            /*** 支付成功  **/
            result.put("code", ResultCode.SUCCESS.code());
            result.put("payStatus", "1");
            result.put("msg", "请求成功！");
            result.put("payTime", new Date());
            result.put("channelOrderNo", respData.getString("out_trade_no"));
            result.put("transNo", respData.getString("trade_no"));
        } else if ("TRADE_PROCESS".equals(respData.getString("trade_status"))) {
            /*** 支付待确认  **/
            result.put("code", ResultCode.TRANSUNKNOW.code());
            // Pending: the result has no payTime or trade numbers, so the caller learns the
            // outcome later by query or notice.
            result.put("msg", "等待支付中...");
            result.put("payStatus", "7");
        } else {
            result.put("code", ResultCode.FAIL.code());
            result.put("msg", respData.getString("sub_msg"));
            result.put("payStatus", "0");
        }
        return result;
    }

    /**
     * Sends a refund for an order that was not settled D0; D0 orders are refused. The amount is
     * refundAmt when refundType is 2 (partial), otherwise the full consumeFee. A new refund
     * number, "YSR" plus a bill number, goes out as out_request_no and comes back as refundNo.
     * Success only means the gateway accepted the request (status "1"); refundQuery and the refund
     * notice confirm it.
     */
    @Override
    public Map<String, Object> refundPay(MerchantOrder order, String mchNo) {
        if (SettleTypeEnum.D0.getValue() == order.getSettlementType()) {
            MsgException.throwException("当前订单不支持退款！");
        }
        MerchantChannelStatus channel = merchantChannelStatusService.getByMerchantId(mchNo);
        Map<String, Object> result = new HashMap<>(4);
        JSONObject reqData = new JSONObject(6);
        // out_request_no is the field refundQuery later sends to ask about this refund.
        String refundNo = "YSR" + StringUtil.getBillno();
        reqData.put("out_trade_no", order.getOrderNumber());
        reqData.put("shopdate", DateUtils.formatDateDefault(new Date(), "yyyyMMdd"));
        reqData.put("trade_no", order.getTransNo());
        /*** 判断是部分退款还是全部退款  **/
        reqData.put("refund_amount", StringUtil.isNotEmpty(order.getRefundType()) && order.getRefundType() == 2 ? order.getRefundAmt() : order.getConsumeFee());
        reqData.put("refund_reason", StringUtil.isEmpty(order.getRemark()) ? "申请退款" : order.getRemark());
        reqData.put("out_request_no", refundNo);
        // Refunds use the common domain and the channel found by the merchant id mchNo.
        JSONObject respData = ysService.requestOldApiCommon(ysConfig.getCommonDomain(), reqData, "2", YsEnum.REFUND_PAY, channel.getSrcMerchantNo());
        // A non-"10000" code throws with the gateway's sub_msg.
        MsgException.check(!"10000".equals(respData.getString("code")), respData.getString("sub_msg"));
        result.put("refundNo", refundNo);
        result.put("msg", "退款成功！");
        result.put("data", respData);
        result.put("status", "1");
        result.put("code", ResultCode.SUCCESS.code());
        return result;
    }

    /**
     * Queries one order and maps trade_status to payStatus: TRADE_SUCCESS "1", WAIT_BUYER_PAY or
     * TRADE_PROCESS "5", TRADE_PART_REFUND "6", TRADE_ALL_REFUND "9", anything else "0". Success
     * results also carry transNo, channelOrderNo, payTime and, when present, fee and cashFee. A
     * RuntimeException raised by the request or by parsing becomes a FAIL result carrying its
     * message rather than propagating; the channel lookup sits outside the try.
     */
    @Override
    public JSONObject tradeQuery(MerchantOrder order, String mchId) {
        JSONObject result = new JSONObject();
        JSONObject reqData = new JSONObject(8);
        reqData.put("out_trade_no", order.getOrderNumber());
        // shopdate comes from the order's creation date, not today, so a query made on a later day
        // still sends the order's own date.
        reqData.put("shopdate", DateUtils.formatDateDefault(order.getCreateDt(), "yyyyMMdd"));
        MerchantChannelStatus channel = merchantChannelStatusService.getByMerchantId(mchId);
        try {
            JSONObject respones = ysService.requestOldApiCommon(ysConfig.getSearchDomain(), reqData, "3", YsEnum.QRDER_QUERY, channel.getSrcMerchantNo());
            String code = respones.getString("code");
            if (!"10000".equals(code)) {
                MsgException.throwException(respones.getString("msg"));
            }
            String trade_status = respones.getString("trade_status");
            result.put("code", ResultCode.SUCCESS.code());
            result.put("msg", "查询成功！");
            if ("TRADE_SUCCESS".equals(trade_status)) {
                String trade_no = respones.getString("trade_no");
                JSONArray payList = respones.getJSONArray("pay_detail_list");
                JSONArray quickList = respones.getJSONArray("quick_pay_detail_list");
                // cashFee is payee_fee of the first quick-pay detail entry; payNotifyCallBack
                // reads it to charge the D0 channel fee.
                if (quickList != null && quickList.size() > 0) {
                    JSONObject quickObj = quickList.getJSONObject(0);
                    String quickFee = quickObj.getString("payee_fee");
                    result.put("cashFee", quickFee);
                }
                // payTime falls back to now when there is no pay detail or its pay_success_time is
                // empty; fee comes from the first detail entry only.
                if (payList != null && payList.size() > 0) {
                    JSONObject payObj = payList.getJSONObject(0);
                    String payTime = payObj.getString("pay_success_time");
                    if (StringUtil.isNotEmpty(payTime)) {
                        result.put("payTime", DateUtils.parse(payTime, "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        result.put("payTime", new Date());
                    }
                    String fee = payObj.getString("payee_fee");
                    result.put("fee", fee);
                } else {
                    result.put("payTime", new Date());
                }
                result.put("transNo", trade_no);
                // channelOrderNo comes from channelRecvNo at the top level of the reply.
                String transactionId = respones.getString("channelRecvNo");
                result.put("channelOrderNo", transactionId);
                result.put("payStatus", "1");
            } else if ("WAIT_BUYER_PAY".equals(trade_status) || "TRADE_PROCESS".equals(trade_status)) {
                /*** 支付待确认  **/
                result.put("payStatus", "5");
            } else if ("TRADE_PART_REFUND".equals(trade_status)) {
                /*** 部分退款 **/
                result.put("payStatus", "6");
            } else if ("TRADE_ALL_REFUND".equals(trade_status)) {
                //** 已退款全款 **//
                result.put("payStatus", "9");
            } else {
                // Unknown or missing statuses are reported as "0".
                result.put("payStatus", "0");
            }
            return result;
        } catch (RuntimeException e) {
            // A failed query returns no payStatus and no cashFee, which sends payNotifyCallBack to
            // its default fee path.
            result.put("code", ResultCode.FAIL.code());
            result.put("msg", e.getMessage());
            return result;
        }
    }

    /**
     * Asks about one refund by original order number and refund number. refund_state "success"
     * gives SUCCESS with status "1", "in_process" gives TRANSUNKNOW with status "2", and every
     * other state gives FAIL with payStatus "3". A non-"10000" code throws.
     */
    @Override
    public JSONObject refundQuery(MerchantRefundOrder refundOrder) {
        JSONObject reqData = new JSONObject(2);
        reqData.put("out_trade_no", refundOrder.getOrderNumber());
        reqData.put("out_request_no", refundOrder.getRefundNo());
        // The channel is found by merchant code and the type value 4, the same lookup
        // payNotifyCallBack uses for D0 orders.
        MerchantChannelStatus channel = merchantChannelStatusService.getByMerchantCode(refundOrder.getMerchantCode(), 4);
        JSONObject respData = ysService.requestOldApiCommon(ysConfig.getCommonDomain(), reqData, "3", YsEnum.REFUND_PAY_QUERY, channel.getSrcMerchantNo());
        JSONObject result = new JSONObject();
        if (!"10000".equals(respData.getString("code"))) {
            MsgException.throwException(respData.getString("msg"));
        }
        if ("success".equals(respData.getString("refund_state"))) {
            result.put("code", ResultCode.SUCCESS.code());
            result.put("status", "1");
            result.put("msg", "退款成功！");
        } else if ("in_process".equals(respData.getString("refund_state"))) {
            result.put("code", ResultCode.TRANSUNKNOW.code());
            result.put("msg", "退款中");
            result.put("status", "2");
        } else {
            result.put("code", ResultCode.FAIL.code());
            result.put("payStatus", "3");
            result.put("msg", "退款失败");
        }
        return result;
    }

    /**
     * Exchanges a payer authorization code and an app identifier for a user id, throwing when
     * either is empty. Only a trade_status of "FAILED", in any letter case, is treated as failure.
     * The response code is not checked.
     */
    @Override
    public Map<String, Object> getUnionInfo(String userAuthCode, String paymentApp, String merchantId) throws Exception {
        if (StringUtil.isEmpty(userAuthCode)) {
            throw new MsgException("授权码不能为空！");
        }
        if (StringUtil.isEmpty(paymentApp)) {
            throw new MsgException("银联标识不能为空！");
        }
        MerchantChannelStatus channel = merchantChannelStatusService.getByMerchantId(merchantId);
        JSONObject reqData = new JSONObject(2);
        reqData.put("userAuthCode", userAuthCode);
        reqData.put("appUpIdentifier", paymentApp);
        JSONObject respones = ysService.requestOldApiCommon(ysConfig.getPayDomain(), reqData, "3", YsEnum.YS_USERID_AUTH, channel.getSrcMerchantNo());
        if ("FAILED".equalsIgnoreCase(respones.getString("trade_status"))) {
            throw new MsgException(respones.getString("sub_msg"));
        }
        JSONObject result = new JSONObject();
        // The result's data is the request object itself with the returned userId added under
        // "data", so callers read data.data and also get the two inputs back.
        reqData.put("data", respones.getString("userId"));
        result.put("data", reqData);
        result.put("code", "1");
        result.put("msg", "获取成功");
        return result;
    }

    /**
     * Handles every asynchronous notice from the old gateway. Only a failed signature answers
     * "fail"; every other path answers "success", including an order number that matches nothing.
     * Lookup order is: division notices first, then new device orders, then receipt orders, and
     * last merchant orders still in status 5 or 7 (in any status for refund notices).
     */
    @Override
    public String payNotifyCallBack(Map<String, String> params) {
        // Must run before the reads below: checkSign removes "sign" from params, so the later
        // lookups and the signed content both exclude it.
        if (!checkSign(params)) {
            return "fail";
        }
        // out_trade_no is our own order number and is looked up in each order table in turn;
        // trade_no is the gateway's number.
        String ordNo = params.get("out_trade_no");
        String ysTradeNo = params.get("trade_no");
        String notify_type = params.get("notify_type");
        String payTime = params.get("notify_time");
        String tradeStatus = params.get("trade_status");
        String card_type = params.get("card_type");
        String channel_send_sn = params.get("channel_send_sn");
        String openid = params.get("openid");
        // notify_time becomes the pay or refund time stored on whichever order matches.
        Date payDate = DateUtils.parse(payTime, "yyyy-MM-dd HH:mm:ss");
        /*** 判断是否为分账结果回调  **/
        if (YsNotifyTypeEnum.DIVISION.getCode().equals(notify_type)) {
            // Empty note and status text default to "", so the remark is never "null-null"; for
            // example, note "" and status "ok" give "-ok".
            String division_status_code = params.get("division_status_code");//分账结果码
            String note = StringUtil.isEmpty(params.get("note")) ? "" : params.get("note");//分账备注
            String division_status = StringUtil.isEmpty(params.get("division_status")) ? "" : params.get("division_status");//分账状态描述。
            // A division notice with no matching split record is acknowledged without any change.
            MerchantOrderSplit orderSplit = merchantOrderSplitService.getByOrderNumber(ordNo);
            if (orderSplit != null) {
                // Division codes map "00" to 2, "01" to 1, "02" to 3 and "03" to 4; any other
                // code, including null, stores -1 while the raw code is still kept.
                if ("00".equals(division_status_code)) {
                    //分账成功
                    orderSplit.setDivStatus(2);
                }else if ("01".equals(division_status_code)){
                    //分账处理中
                    orderSplit.setDivStatus(1);
                }else if("02".equals(division_status_code)){
                    //分账失败
                    orderSplit.setDivStatus(3);
                }else if ("03".equals(division_status_code)){
                    //幂等失败
                    orderSplit.setDivStatus(4);
                }else {
                    orderSplit.setDivStatus(-1);
                }
                orderSplit.setDivStatusCode(division_status_code);
                orderSplit.setRemark(note + "-" + division_status);
                // The split is saved first, and only then is the lower-level notice queued on the
                // executor, so it carries the updated status.
                merchantOrderSplitService.updateById(orderSplit);
                //执行自定义分账回调通知
                executorService.execute(() -> notifyMessageService.sendLowerSplitNotify(orderSplit));
            }
        } else {
            /**查询新版设备订单**/
            MercOrderNew newOrder = mercOrderNewService.getOrderByNo(ordNo);
            // Device orders change only on TRADE_SUCCESS; any other status is acknowledged
            // unchanged.
            if (newOrder != null) {
                log.info("====================>【银盛】新版设备订单回调,订单号:{}<====================", newOrder.getOrderNo());
                if ("TRADE_SUCCESS".equals(tradeStatus)) {
                    String channelRecvNo = params.get("channel_recv_sn");
                    // For "aliPay" orders the first two characters of channel_recv_sn are dropped
                    // before storing it; the device, receipt and merchant-order paths all do this.
                    if ("aliPay".equals(newOrder.getPayType())) {
                        channelRecvNo = channelRecvNo.substring(2);
                    }
                    // Runs on the callback thread, unlike the receipt and merchant-order updates,
                    // which go to the executor.
                    mercOrderNewService.devicePaySuccessNotifyV2(newOrder.getOrderNo(), ysTradeNo, channelRecvNo, payDate, newOrder);
                }
                return "success";
            } else {
                /**查询缴费通订单**/
                JftReceiptOrder jftOrder = jftReceiptOrderService.getOrderByNo(ordNo);
                // Receipt orders change only on TRADE_SUCCESS; the fields are set in memory and
                // saved asynchronously.
                if (jftOrder != null) {
                    log.info("====================>【银盛】缴费通订单回调,订单号:{}<====================", jftOrder.getOrderNumber());
                    if ("TRADE_SUCCESS".equals(tradeStatus)) {
                        String channelRecvNo = params.get("channel_recv_sn");
                        if ("aliPay".equals(jftOrder.getPayType())) {
                            channelRecvNo = channelRecvNo.substring(2);
                        }
                        jftOrder.setTransNo(ysTradeNo);
                        jftOrder.setTransTime(payDate);
                        jftOrder.setChannelTransNo(channelRecvNo);
                        executorService.execute(() -> jftReceiptOrderService.updatePaySuccessNotify(jftOrder));
                    }
                    return "success";
                } else {
                    // Except for refund notices, only orders waiting for payment (status 5 or 7)
                    // match. Once the stored status has left 5 and 7, a repeated notice finds
                    // nothing and is acknowledged without a second update.
                    QueryWrapper<MerchantOrder> orderWrapper = new QueryWrapper<MerchantOrder>().eq("orderNumber", ordNo);
                    if (!"refund.status.sync".equals(notify_type)) {
                        orderWrapper.in("status", "5", "7");
                    }
                    // getOne with this wrapper expects at most one matching order per order
                    // number.
                    MerchantOrder order = merchantOrderService.getOne(orderWrapper);
                    if (order == null) {
                        log.error("====================>【银盛】支付成功回调根据订单号查询带支付的订单，查询的订单为空：订单号：{}<====================", ordNo);
                        return "success";
                    }
                    // Refund and failed-pay notices are routed through this branch too. Failed-pay
                    // notices are processed only while the original order is still in status 5 or
                    // 7; refund notices match the original order in any status.
                    if ("refund.status.sync".equals(notify_type)) {
                        log.info("====================>【银盛】退款成功回调，我方原订单号：{}<====================", ordNo);
                        // The refund must match the order number, the gateway trade number stored
                        // as channelNo, and status "2".
                        QueryWrapper<MerchantRefundOrder> queryWrapper = new QueryWrapper<MerchantRefundOrder>().eq("orderNumber", ordNo).eq("channelNo", ysTradeNo).eq("status", "2");
                        MerchantRefundOrder refundOrder = merchantRefundOrderService.getOne(queryWrapper);
                        if (refundOrder == null) {
                            log.error("====================>【银盛】退款成功回调，我方原订单号：{}，银盛原订单号：{}，查询出的退款订单为空！<====================", ordNo, ysTradeNo);
                        } else if ("2".equals(refundOrder.getStatus())) {
                            refundOrder.setRefundTime(payDate);
                            refundOrder.setStatus("1");
                            refundOrder.setFailMsg("退款成功");
                            executorService.execute(() -> merchantRefundOrderService.updateOrderAndSendNotify(refundOrder));
                        } else {
                            log.error("====================>【银盛】退款订单状态有误，当前退款订单状态为：{}！<====================", refundOrder.getStatus());
                        }
                    } else if ("failpay.status.sync".equals(notify_type)) {
                        log.info("====================>【银盛】支付失败回调通知,notify_type参数：{}<====================", notify_type);
                        // Passes the gateway's result_note, while the generic non-success path
                        // below passes an empty note.
                        merchantOrderService.updateFailOrder(order, tradeStatus, params.get("result_note"));
                    } else {
                        // Any notice type other than refund or failpay is treated as a pay result,
                        // where only TRADE_SUCCESS counts as paid.
                        if ("TRADE_SUCCESS".equals(tradeStatus)) {
                            String channelRecvNo = params.get("channel_recv_sn");
                            if ("aliPay".equals(order.getPayTypeCode())) {
                                channelRecvNo = channelRecvNo.substring(2);
                            }
                            String total_amount = params.get("total_amount");
                            // total_amount must be present and numeric, or BigDecimal throws.
                            BigDecimal tradeAmt = new BigDecimal(total_amount);
                            String payee_fee = StringUtil.isEmpty(params.get("payee_fee")) ? "0" : params.get("payee_fee");
                            // enterFee is the amount minus payee_fee, rounded up to cents; for
                            // example, 100.00 minus 0.375 is 99.625, which becomes 99.63. A
                            // missing payee_fee counts as 0.
                            BigDecimal enterFee = tradeAmt.subtract(new BigDecimal(payee_fee)).setScale(2, BigDecimal.ROUND_UP);
                            // Only D0 orders pay an extra channel fee, taken from a live
                            // tradeQuery when it reports a non-zero cashFee, otherwise computed
                            // locally.
                            if (SettleTypeEnum.D0.getValue().intValue() == order.getSettlementType()) {
                                // 使用通道手续费
                                MerchantChannelStatus channel = merchantChannelStatusService.getByMerchantCode(order.getMerchantCode(), 4);
                                // Any exception in this block is printed and swallowed, leaving
                                // enterFee as computed so far and cashFee unset.
                                try {
                                    JSONObject result = tradeQuery(order, channel.getMerchantId());
                                    String cashFee = result.getString("cashFee");
                                    // With cashFee "0.20", a 99.62 enterFee becomes 99.42 and the
                                    // order's cashFee is 0.20 at two decimals.
                                    if(StringUtil.isNotEmpty(cashFee) && BigDecimal.ZERO.compareTo(new BigDecimal(cashFee)) != 0){
                                        order.setCashFee(new BigDecimal(cashFee).setScale(2, BigDecimal.ROUND_HALF_UP));
                                        enterFee = enterFee.subtract(new BigDecimal(cashFee));
                                    } else {
                                        // The local fee is 0.1% of the amount with a floor: 0.1
                                        // normally, or 0.01 for channels created after a fixed
                                        // cutoff date.
                                        BigDecimal defaultFee = BigDecimal.valueOf(0.1);//默认0.1，2022-01-15后创建的商户为0.01
                                        Date createTime = channel.getCreateTime();
                                        Date defaultTime = DateUtils.parse("2022-01-15");
                                        // Only a createTime strictly later than the cutoff selects
                                        // the lower floor.
                                        if (createTime.compareTo(defaultTime) > 0) {//商户创建日期在2022-01-15之后，默认使用活动费率
                                            defaultFee = BigDecimal.valueOf(0.01);
                                        }
                                        // For 20.00 this is 0.02000, below the 0.1 floor, so
                                        // cashFee is 0.1 and enterFee drops by 0.1; for 150.00 it
                                        // is 0.15000 and that value is charged.
                                        BigDecimal wFee = tradeAmt.multiply(new BigDecimal("0.001"));//千分之1
                                        // The comparison uses doubles, so a fee exactly equal to
                                        // the floor, such as 0.1 on 100.00, takes the else branch
                                        // and charges wFee.
                                        if(wFee.doubleValue() < defaultFee.doubleValue()) {//低于默认值时按默认值收取
                                            order.setCashFee(defaultFee);
                                            enterFee = enterFee.subtract(defaultFee).setScale(2, BigDecimal.ROUND_DOWN);
                                        } else {
                                            order.setCashFee(wFee);
                                            enterFee = enterFee.subtract(wFee).setScale(2, BigDecimal.ROUND_DOWN);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Because the error is swallowed, the order is still marked
                                    // paid below even when the fee lookup failed.
                                    e.printStackTrace();
                                }
                            }
                            // Status "1" marks the order paid; this is why a repeated notice no
                            // longer matches the status 5 or 7 filter.
                            order.setEnterFee(enterFee.doubleValue());
                            order.setTransDt(payDate);
                            order.setTransNo(ysTradeNo);
                            order.setStatus("1");
                            // Unlike tradePay, a missing card_type stores the OTHER type instead
                            // of leaving drType unchanged.
                            if (StringUtil.isNotEmpty(card_type)) {
                                if (YsCardTypeEnum.DEBIT_TYPE.getCode().equals(card_type)) {
                                    order.setDrType(YsCardTypeEnum.DEBIT_TYPE.getValue());
                                } else if (YsCardTypeEnum.CREDIT_TYPE.getCode().equals(card_type)) {
                                    order.setDrType(YsCardTypeEnum.CREDIT_TYPE.getValue());
                                } else {
                                    order.setDrType(YsCardTypeEnum.OTHER_TYPE.getValue());
                                }
                            } else {
                                order.setDrType(YsCardTypeEnum.OTHER_TYPE.getValue());
                            }
                            order.setThirdTransNo(channelRecvNo);
                            // A payer id already stored on the order is kept; openid fills it only
                            // when empty.
                            if(StringUtil.isEmpty(order.getMercUserId())){
                                order.setMercUserId(openid);
                            }
                            // The remark field is reused to hold channel_send_sn.
                            order.setRemark(channel_send_sn);
                            // Saving the order and creating profit run on the executor, so
                            // "success" is returned before they finish.
                            executorService.execute(() -> merchantOrderService.updateOrderAndCreateProfit(order));
                        } else {
                            // Pay notices with any status but TRADE_SUCCESS mark the order failed
                            // with an empty note.
                            merchantOrderService.updateFailOrder(order, tradeStatus, "");
                        }
                    }
                }
            }
        }
        // Every path that passes the signature check, matched or not, ends by acknowledging the
        // notice.
        return "success";
    }

    /**
     * Verifies a notice's RSA signature over all of its other parameters. Any exception during
     * verification is logged and counts as a failed check.
     */
    private boolean checkSign(Map<String, String> params) {
        String sign = params.get("sign");
        // This changes the caller's map, so the sign value is gone for every later reader of
        // params.
        params.remove("sign");
        // Converted to a JSONObject so SignUtils.getYSSignContent can build the content in its own
        // format, the same helper tradePayWap uses for signing.
        JSONObject paramsData = JSONObject.parseObject(JSONObject.toJSONString(params));
        String signContent = SignUtils.getYSSignContent(paramsData);
        boolean flag = false;
        try {
            // The old gateway's public key comes from YsOldConfig, not YsConfig.
            flag = RSAUtils.checkSign(ysOldConfig.getOldPubKey(), signContent, sign);
        } catch (Exception e) {
            log.info("=========================>【银盛】校验签名异常，异常信息:{}<=====================", e.getMessage());
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Builds the request fields shared by both merchant-order pay methods. Subject falls back from
     * subject to mercRemark to merchant name, and seller_name from alias to merchant name.
     * Province and city come from the order when it has a city; otherwise they come from the
     * second part of an ipAddress shaped like "P-C", where "P-C" looks up city "C", while "P" or
     * "A-B-C" adds no area fields.
     */
    private JSONObject setPayCommonParams(MerchantOrder order, String merchantId) {
        JSONObject reqData = new JSONObject(8);
        reqData.put("out_trade_no", order.getOrderNumber());
        // Uses today's date for shopdate, like jftPay.
        reqData.put("shopdate", DateUtils.formatDateDefault(new Date(), "yyyyMMdd"));
        if (StringUtil.isNotEmpty(order.getSubject())) {
            reqData.put("subject", order.getSubject());
        } else if (StringUtil.isNotEmpty(order.getMercRemark())) {
            reqData.put("subject", order.getMercRemark());
        } else {
            reqData.put("subject", order.getMerchantName());
        }
        // consumeFee is sent as its toString form, so the decimal format depends on that value's
        // type.
        reqData.put("total_amount", order.getConsumeFee().toString());
        reqData.put("seller_id", merchantId);
        reqData.put("seller_name", StringUtil.isNotEmpty(order.getAlias()) ? order.getAlias() : order.getMerchantName());
        reqData.put("timeout_express", TIMEOUT_EXPRESS);
        // submer_ip is always the loopback address, whatever the order's IP.
        reqData.put("submer_ip", "127.0.0.1");
        if (StringUtil.isNotEmpty(order.getExtendParam())) {
            reqData.put("extra_common_param", order.getExtendParam());
        }
        // Order-supplied province and city are sent as they are, with no code lookup; only the
        // IP-derived city goes through the mapper.
        if (StringUtil.isNotEmpty(order.getCity())) {
            reqData.put("province", order.getProvince());
            reqData.put("city", order.getCity());
        } else {
            String ipAddress = order.getIpAddress();
            if (StringUtil.isNotEmpty(ipAddress)) {
                // Exactly two non-empty parts are needed; an unknown city still leaves province
                // and city unset.
                String[] area = ipAddress.split("-");
                if (area.length == 2 && StringUtil.isNotEmpty(area[1])) {
                    String city = area[1];
                    SubMercCodeYs areaInfo = subMercCodeYsMapper.getSubMercCodeYsByCity(city);
                    if (areaInfo != null) {
                        reqData.put("province", areaInfo.getPCode());
                        reqData.put("city", areaInfo.getCode());
                    }
                }
            }
        }
        return reqData;
    }

    /**
     * Returns a post form for the WAP pay API rather than calling ysService. The full request,
     * envelope fields included, is built here, signed with the YsConfig private key, and its map
     * is passed with the common domain to StringUtil.buildPostForm.
     */
    @Override
    public String tradePayWap(MerchantOrder order, MerchantChannelStatus channel) {
        JSONObject reqData = bulidWapParams(order, channel);
        String signContent = SignUtils.getYSSignContent(reqData);
        try {
            // If signing throws, the error is printed and the form is still built, without a sign
            // field.
            reqData.put("sign", RSAUtils.sign(ysConfig.getPriKey(), signContent));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign must be added before this conversion, because the map is taken from reqData at
        // this point.
        return StringUtil.buildPostForm(ysConfig.getCommonDomain(), reqData.toJavaObject(Map.class));
    }

    /**
     * Assembles the WAP request, envelope fields included: method, partner_id, timestamp, charset,
     * sign type "RSA" and version "3.0". Settlement is fixed to D1 and bank_type to one value, and
     * return_url carries the order's token back to the activity page.
     */
    private JSONObject bulidWapParams(MerchantOrder order, MerchantChannelStatus channel) {
        JSONObject request = new JSONObject();
        request.put("method", YsEnum.YS_WAP_PAY.getApiName());
        // partner_id is the configured source merchant number, not the channel's, unlike the
        // requestOldApiCommon calls.
        request.put("partner_id", ysConfig.getSrcMerchantNo());
        request.put("timestamp", DateUtils.currentYourDate("yyyy-MM-dd HH:mm:ss"));
        request.put("charset", "utf-8");
        request.put("sign_type", "RSA");
        request.put("version", "3.0");
        request.put("notify_url", ParametersUtil.domain + "/wap/notify/old/ysCallBack");
        // The order's token is appended without encoding, so it must already be safe to place in a
        // URL.
        request.put("return_url", ParametersUtil.domain + "/wap/activity/good?token=" + order.getToken());
        request.put("out_trade_no", order.getOrderNumber());
        request.put("subject", order.getMerchantName());
        request.put("total_amount", order.getConsumeFee().toString());
        request.put("seller_id", channel.getMerchantId());
        if (StringUtil.isNotEmpty(channel.getMercName())) {
            request.put("seller_name", channel.getMercName());
        } else {
            request.put("seller_name", StringUtil.isNotEmpty(order.getAlias()) ? order.getAlias() : order.getMerchantName());
        }
        request.put("timeout_express", TIMEOUT_EXPRESS);
        // Fixed to D1, while jftPay fixes D0 and the other pay methods follow the channel.
        request.put("business_code", YsBusinessCodeEnum.D1.getCode());
        request.put("pay_mode", "native");
        request.put("bank_type", "1903000");
        request.put("tran_type", "1");
        request.put("shopdate", DateUtils.currentYourDate("yyyyMMdd"));
        return request;
    }

    /**
     * Looks up the division user code for divParans.merchantCode in the split settings. The first
     * setting whose division merchant code matches wins, and its division merchant id is returned
     * as division_mer_usercode. An empty merchant code, or one with no match in the list, throws
     * the same error.
     */
    private JSONObject setDivMerchantParams(JSONObject divParans, List<MerchantSplitSetting> settingList) {
        MsgException.checkNull(divParans.getString("merchantCode"), "分账商户号有误！");
        JSONObject result = new JSONObject();
        boolean flag = false;
        // Stops at the first match, so duplicate codes in settingList resolve to the earliest
        // entry.
        for (MerchantSplitSetting setting : settingList) {
            if (divParans.getString("merchantCode").equals(setting.getDiviMerchantCode())) {
                flag = true;
                result.put("division_mer_usercode", setting.getDiviMerchantId());
                break;
            }
        }
        if (!flag) {
            MsgException.throwException("分账商户号有误！");
        }
        return result;
    }

    /**
     * Requests a bill download URL with the caller's own payload and a null source merchant
     * number. Both the envelope code "10000" and a business state equal to
     * Constant.RESULT_CODE_SUCCESS are required; the first failure throws with msg, the second
     * with desc.
     */
    @Override
    public JSONObject getUnionAccountUrl(JSONObject reqData) {
        // The payload is sent exactly as given; this method adds no fields of its own.
        JSONObject respData = ysService.requestOldApiCommon(ysConfig.getCommonDomain(), reqData, "3", YsEnum.YS_UNION_ACCOUNT, null);
        if (!"10000".equals(respData.getString("code"))) {
            MsgException.throwException(respData.getString("msg"));
        }
        String state = respData.getString("state");
        if (!Constant.RESULT_CODE_SUCCESS.equals(state)) {
            MsgException.throwException(respData.getString("desc"));
        }
        JSONObject result = new JSONObject(1);
        result.put("url", respData.getString("bill_download_url"));
        return result;
    }

    @Override
    @Autowired
    @Lazy
    public void setMerchantOrderService(MerchantOrderService merchantOrderService) {
        this.merchantOrderService = merchantOrderService;
    }

    @Autowired
    @Lazy
    public void setMerchantRefundOrderService(MerchantRefundOrderService merchantRefundOrderService) {
        this.merchantRefundOrderService = merchantRefundOrderService;
    }

    /**
     * getByMerchantId and getByMerchantCode are called on this service by refundPay, tradeQuery,
     * refundQuery, getUnionInfo and payNotifyCallBack; it stays null if this setter is never
     * called.
     */
    @Autowired
    @Lazy
    public void setMerchantChannelStatusService(MerchantChannelStatusService merchantChannelStatusService) {
        this.merchantChannelStatusService = merchantChannelStatusService;
    }

}
