/*
 * Builds request payloads for the payment channel, sends each through
 * ryxService.analysisCommonPayParams, and maps the parsed respCode, respType and data fields into
 * the platform's code/msg result maps. It covers customer-side ordering, merchant-scanned barcode
 * payment, refund, query, close, payer-identifier lookups and the asynchronous notice. A success
 * respCode only means the request was accepted; respType then separates the finished (S), pending
 * (R) and other outcomes. Several methods also write onto the MerchantOrder they receive (transNo,
 * drType, channel rate and fee), so the caller's object carries those values after return. The
 * notice handler finds orders by the transNo that tradePay stored, and hands the resulting updates
 * to executorService.
 */
package cn.lorrilia.platform.ryx.pay.impl;

import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.dto.MemberScanPayDTO;
import cn.lorrilia.platform.dto.MerChantOrderDTO;
import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftReceiptOrder;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantRefundOrder;
import cn.lorrilia.platform.entity.PayAreaRyx;
import cn.lorrilia.platform.entity.RegionCodeRyx;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.payAreaRyx.PayAreaRyxService;
import cn.lorrilia.platform.refundOrder.MerchantRefundOrderService;
import cn.lorrilia.platform.region.RegionReflectService;
import cn.lorrilia.platform.ryx.RyxConstants;
import cn.lorrilia.platform.ryx.RyxService;
import cn.lorrilia.platform.ryx.pay.RyxPayService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.RyxConfig;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 瑞雨信第三方支付接口 服务类
 *
 */
@Service
public class RyxPayServiceimpl implements RyxPayService {


    private static final Logger log = LoggerFactory.getLogger(RyxPayServiceimpl.class);
    @Resource
    private RyxService ryxService;
    private MerchantOrderService merchantOrderService;
    private MerchantRefundOrderService merchantRefundOrderService;
    /**
     * Runs the order and refund updates that payNotifyCallBack submits, so that work happens off
     * the thread handling the notice.
     */
    @Resource
    private ExecutorService executorService;
    @Resource
    private RegionReflectService regionReflectService;
    @Resource
    private PayAreaRyxService payAreaRyxService;


    /**
     * 瑞雨信扫交易下单请求，用于获取二维码信息、或者小程序和H5支付信息
     *
     * @param order
     * @param channel
     * @param merchant
     * @return JSONObject
     */
    @Override
    public JSONObject tradePay(MerchantOrder order, MerchantChannelStatus channel, MerchantBaseInfo merchant) {
        log.info("==============>【瑞银信】被扫交易下单请求，请求参数：{}<==================", JSONObject.toJSONString(order));
        // 获取请求报文
        JSONObject reqData = new JSONObject();
        // The channel's merchantId identifies the merchant to the channel; reqData is then passed
        // with the channel number to merchant.setChannelLimitPay, and afterwards to
        // ryxSetAreaInfo, so both can add fields before the payload is sent.
        reqData.put("merchantCode", channel.getMerchantId());
        merchant.setChannelLimitPay(reqData, channel.getChannel());
        //地区码设置
        ryxSetAreaInfo(reqData, merchant);
        // Starts from WXZF with barCodePayService. A scanType of "01" switches to qrActiveCodePay
        // and maps wechatPay to WXZF, aliPay to ZFBZF and anything else to UPZF. Otherwise the
        // payer id from getMercUserId goes into userId for wechatPay and for the fallback case, or
        // into buyerId for aliPay. The aliPay branch keeps barCodePayService.
        String payWay = "WXZF";
        String barCode = RyxConfig.barCodePayService;
        if (StringUtil.isNotEmpty(order.getScanType()) && "01".equals(order.getScanType())) {
            barCode = RyxConfig.qrActiveCodePay;
            payWay = "wechatPay".equals(order.getPayTypeCode()) ? "WXZF" : ("aliPay".equals(order.getPayTypeCode()) ? "ZFBZF" : "UPZF");
        } else {
            if ("wechatPay".equals(order.getPayTypeCode())) {
                barCode = RyxConfig.barCodePayApplets;
                reqData.put("userId", order.getMercUserId());
                reqData.put("subAppId", ParametersUtil.APPLETS_APPID);
            } else if ("aliPay".equals(order.getPayTypeCode())) {
                payWay = "ZFBZF";
                reqData.put("buyerId", order.getMercUserId());
            } else {
                // Any payTypeCode other than wechatPay or aliPay takes this path. Both return
                // pages use the same jumpUrl, so for order number 123 each is domain +
                // "/wap/merchant/jumpUrl?orderNumber=123".
                barCode = RyxConfig.barCodeUnionJsPay;
                payWay = "UPZF";
                reqData.put("userId", order.getMercUserId());
                reqData.put("customerIp", "127.0.0.1");
                reqData.put("frontUrl", ParametersUtil.domain + "/wap/merchant/jumpUrl?orderNumber=" + order.getOrderNumber());
                reqData.put("frontFailUrl", ParametersUtil.domain + "/wap/merchant/jumpUrl?orderNumber=" + order.getOrderNumber());
            }
        }
        reqData.put("scene", 1);
        reqData.put("payWay", payWay);
        reqData.put("totalAmount", order.getConsumeFee());
        if (StringUtil.isNotEmpty(order.getSubject())) {
            reqData.put("subject", order.getSubject());
        } else {
            reqData.put("subject", order.getMerchantName());
        }
        reqData.put("desc", order.getRemark());
        reqData.put("expireTime", 15);
        // The order number becomes reqMsgId. tradeQuery, refundPay and closeOrder send the same
        // order number back as oriReqMsgId, so the two must stay equal for those calls to find
        // this request.
        reqData.put("reqMsgId", order.getOrderNumber());
        if (StringUtil.isNotEmpty(order.getExtendParam())) {
            reqData.put("extend1", order.getExtendParam());
        }
        JSONObject respMap = ryxService.analysisCommonPayParams(RyxConfig.payUrl, barCode, reqData);
        log.info("==============>【瑞银信】被扫交易下单请求，返回参数解析成功：{}<==================", JSONObject.toJSONString(respMap));
        String respCode = respMap.getString("respCode");
        String respType = respMap.getString("respType");
        String respMsg = respMap.getString("respMsg");
        JSONObject result = new JSONObject(16);
        result.put("code", ResultCode.SUCCESS.code());
        result.put("msg", respMsg);
        // When respCode is not PAY_SUCCESS_CODE the result is FAIL with the channel's respMsg. One
        // exception: a message containing the missing-material phrase is replaced with a fixed
        // hint about completing authorization in the app.
        if (!RyxConfig.PAY_SUCCESS_CODE.equals(respCode)) {
            result.put("code", ResultCode.FAIL.code());
            if (respMsg.contains("商户需补齐相关资料")) {
                result.put("msg", "D1次日到账：商户未在收银呗APP-商户认证-微信认证内完成授权，暂时无法微信收款");
            }
            return result;
        }
        // The request was accepted but respType is not S, so the result is FAIL while still
        // carrying respMsg.
        if (!"S".equals(respType)) {
            //当respType不为S，即为订单交易失败
            result.put("code", ResultCode.FAIL.code());
            return result;
        }
        JSONObject data = respMap.getJSONObject("data");
        JSONObject payData = new JSONObject();
        // The payData shape follows the same branching as the request. Scan type "01" returns
        // qrCode as payUrl, together with both order numbers and the amount. For wechatPay, the
        // six JSAPI fields of wxjsapiStr are copied under names with a pay prefix. For aliPay,
        // source is channelTradeNo minus its first two characters, e.g. "ab12345" becomes "12345".
        // Otherwise redirectUrl is passed through as received.
        if (StringUtil.isNotEmpty(order.getScanType()) && "01".equals(order.getScanType())) {
            payData.put("payUrl", data.getString("qrCode"));
            payData.put("orderNumber", order.getOrderNumber());
            payData.put("mercOrderNo", order.getMercOrderNo());
            payData.put("payAmt", order.getConsumeFee().toString());
        } else {
            if ("wechatPay".equals(order.getPayTypeCode())) {
                // 微信
                JSONObject wxPayParams = data.getJSONObject("wxjsapiStr");
                payData.put("payAppId", wxPayParams.getString("appId"));
                payData.put("payTimeStamp", wxPayParams.getString("timeStamp"));
                payData.put("paynonceStr", wxPayParams.getString("nonceStr"));
                payData.put("payPackage", wxPayParams.getString("package"));
                payData.put("paySignType", wxPayParams.getString("signType"));
                payData.put("paySign", wxPayParams.getString("paySign"));
            } else if ("aliPay".equals(order.getPayTypeCode())) {
                // 支付宝跳转地址
                payData.put("source", data.getString("channelTradeNo").substring(2));
            } else {
                // 云闪付 跳转地址
                payData.put("redirectUrl", data.get("redirectUrl"));
            }
        }
        payData.put("channel", channel.getChannel());
        // 渠道商平台交易单号
        result.put("transNo", respMap.getString("smzfMsgId"));
        order.setTransNo(respMap.getString("smzfMsgId"));
        result.put("payData", payData);
        return result;
    }

    /**
     * Maps the merchant's province, city and district to a region code, then looks up that
     * region's areaCode. If either lookup returns null, the merchant's addressNo is used instead.
     * If neither source gives a value, areaInfo is left out of the payload.
     */
    private void ryxSetAreaInfo(JSONObject reqData, MerchantBaseInfo merchant) {
        //地区码设置
        RegionCodeRyx ryxRegionCode = regionReflectService.getRyxRegionCode(merchant.getProvince(), merchant.getCity(),
                merchant.getDistrict());
        if (ryxRegionCode != null) {
            PayAreaRyx payAreaRyx = payAreaRyxService.getByArea(ryxRegionCode.getProvince(), ryxRegionCode.getCity(),
                    ryxRegionCode.getArea());
            if (payAreaRyx != null) {
                reqData.put("areaInfo", payAreaRyx.getAreaCode());
            } else {
                setRyxCommentAreaInfo(reqData, merchant);
            }
        } else {
            setRyxCommentAreaInfo(reqData, merchant);
        }
    }

    private void setRyxCommentAreaInfo(JSONObject reqData, MerchantBaseInfo merchant) {
        //商户手动添加的地区码
        String addressNo = merchant.getAddressNo();
        if (StringUtil.isNotEmpty(addressNo)) {
            // Only the last "-"-separated segment is sent, e.g. "A-B-C" gives "C". A value without
            // "-" is used whole, and an empty or null addressNo adds nothing.
            String[] areaArr = addressNo.split("-");
            String areaInfo = areaArr[areaArr.length - 1];
            reqData.put("areaInfo", areaInfo);
        }
    }


    /**
     * 瑞雨信主动扫交易下单请求，一般用于收银设备主动扫支付，即商家扫用户的付款码
     *
     * @param merchantOrderDTO
     * @param order
     * @return JSONObject
     */
    @Override
    public JSONObject tradePay(MerChantOrderDTO merchantOrderDTO, MerchantOrder order) {

        // 调用统一下单接口
        JSONObject object = new JSONObject();
        // The merchant code comes from the DTO's channelNo, and payWay maps aliPay to ZFBZF,
        // wechatPay to WXZF and anything else to UPZF. authCode carries the code scanned from the
        // payer's device.
        object.put("merchantCode", merchantOrderDTO.getChannelNo());
        object.put("payWay", "aliPay".equals(merchantOrderDTO.getPayTypeCode()) ? "ZFBZF" : ("wechatPay"
                .equals(merchantOrderDTO.getPayTypeCode()) ? "WXZF" : "UPZF"));
        object.put("scene", "1");
        object.put("authCode", merchantOrderDTO.getAuthCode());
        object.put("totalAmount", order.getConsumeFee());
        object.put("subject", merchantOrderDTO.getMerchantName());
        object.put("desc", merchantOrderDTO.getRemark());
        object.put("reqMsgId", order.getOrderNumber());
        // The area code and channel limits are added only when the DTO carries MerchantBaseInfo.
        // aisleSwitch goes through Integer.valueOf, so a non-numeric value throws
        // NumberFormatException here, before any request is sent.
        if (merchantOrderDTO.getMerchantBaseInfo() != null) {
            ryxSetAreaInfo(object, merchantOrderDTO.getMerchantBaseInfo());
            merchantOrderDTO.getMerchantBaseInfo().setChannelLimitPay(object, Integer.valueOf(order.getAisleSwitch()));
        }
        JSONObject respMap = ryxService.analysisCommonPayParams(RyxConfig.payUrl, RyxConfig.barCodePayWay, object);
        log.info("==============>【瑞银信】主扫交易下单请求，返回参数解析成功：{}<==================", JSONObject.toJSONString(respMap));
        JSONObject obj = new JSONObject(6);

        obj.put("code", ResultCode.FAIL.code());
        obj.put("msg", "处理成功");
        String respCode = respMap.getString("respCode");
        String respMsg = respMap.getString("respMsg");
        // Both PAY_SUCCESS_CODE and PAY_AWAIT_CODE count as accepted. Any other respCode returns
        // FAIL with respMsg before the order is modified.
        if (!RyxConfig.PAY_SUCCESS_CODE.equals(respCode) && !RyxConfig.PAY_AWAIT_CODE.equals(respCode)) {
            obj.put("code", ResultCode.FAIL.code());
            obj.put("msg", respMsg);
            return obj;
        }
        obj.put("code", ResultCode.SUCCESS.code());
        obj.put("msg", "处理成功");
        // 报文类型
        String respType = respMap.getString("respType");
        JSONObject data = respMap.getJSONObject("data");
        // 支付端用户账号
        order.setMercUserId(data.getString("buyerId"));
        // 渠道商平台交易单号
        obj.put("transNo", respMap.getString("smzfMsgId"));
        order.setTransNo(respMap.getString("smzfMsgId"));
        // 支付平台流水号，支付宝的去掉前两位
        if (StringUtil.isNotEmpty(data.getString("channelTradeNo"))) {
            String channelOrderNo = data.getString("channelTradeNo");
            if ("aliPay".equals(order.getPayTypeCode())) {
                obj.put("channelOrderNo", channelOrderNo.substring(2));
            } else {
                obj.put("channelOrderNo", channelOrderNo);
            }
        }

        // S parses payTime as yyyyMMddHHmmss and sets payStatus "1". R sets code TRANSUNKNOW, a
        // waiting message and payStatus "7". Any other respType sets payStatus "3" but leaves code
        // as SUCCESS.
        if ("S".equals(respType)) {
            String payTime = data.getString("payTime");
            obj.put("payTime", DateUtils.parse(payTime, "yyyyMMddHHmmss"));
            obj.put("payStatus", "1");
        } else if ("R".equals(respType)) {
            obj.put("code", ResultCode.TRANSUNKNOW.code());
            obj.put("msg", "等待支付中...");
            obj.put("payStatus", "7");
        } else {
            obj.put("payStatus", "3");
        }

        //卡类型
        String drType = data.getString("payType");
        order.setDrType(drType);
        // channelRate stores the rate times 10000; a rate of 0.0038 would store 38. The fee is
        // consumeFee times the rate, rounded half-up to two places; 100.00 at 0.0038 gives 0.38.
        // consumeFee goes through String.valueOf so BigDecimal keeps its decimal form, not the
        // full binary expansion of the double.
        if (!"bank".equals(order.getPayTypeCode())) {
            order.setChannelRate(RyxConstants.CHANNEL_WECHAT_ALIPAY_COST_RATE.multiply(new BigDecimal(10000)));
            order.setChannelFee(new BigDecimal(String.valueOf(order.getConsumeFee())).multiply(RyxConstants.CHANNEL_WECHAT_ALIPAY_COST_RATE).setScale(2, BigDecimal.ROUND_HALF_UP));

        } else {
            // Bank orders up to 1000 use CHANNEL_BANK_COST_RATE whatever the card type. Above
            // 1000, drType "1" uses the debit rate with a capped fee, and any other drType, null
            // included, uses the uncapped credit rate.
            if (order.getConsumeFee() <= 1000) {
                order.setChannelRate(RyxConstants.CHANNEL_BANK_COST_RATE.multiply(new BigDecimal(10000)));
                order.setChannelFee(new BigDecimal(String.valueOf(order.getConsumeFee())).multiply(RyxConstants.CHANNEL_BANK_COST_RATE).setScale(2, BigDecimal.ROUND_HALF_UP));
            } else {
                if ("1".equals(drType)) {
                    //借记卡
                    order.setChannelRate(RyxConstants.DEBIT_CARD_BANK_RATE_LARGE.multiply(new BigDecimal(10000)));
                    BigDecimal fee = new BigDecimal(String.valueOf(order.getConsumeFee())).multiply(
                            RyxConstants.DEBIT_CARD_BANK_RATE_LARGE).setScale(2, BigDecimal.ROUND_HALF_UP);
                    // compareTo > -1 means greater than or equal, so a fee exactly at the cap is
                    // replaced by the cap constant.
                    if (fee.compareTo(RyxConstants.DEBIT_CARD_BANK_RATE_LARGE_MAX_FEE) > -1) {
                        order.setChannelFee(RyxConstants.DEBIT_CARD_BANK_RATE_LARGE_MAX_FEE);
                    } else {
                        order.setChannelFee(fee.setScale(2,
                                BigDecimal.ROUND_HALF_UP));
                    }
                } else {
                    //信用卡
                    order.setChannelRate(RyxConstants.CREDIT_CARD_BANK_RATE_LARGE.multiply(new BigDecimal(10000)));
                    BigDecimal fee = new BigDecimal(String.valueOf(order.getConsumeFee())).multiply(RyxConstants.CREDIT_CARD_BANK_RATE_LARGE).setScale(2, BigDecimal.ROUND_HALF_UP);
                    order.setChannelFee(fee);
                }
            }
        }
        return obj;
    }


    /**
     * 瑞雨信 交易退款接口
     *
     * @param order
     * @return Map
     */
    @Override
    public Map<String, Object> refundPay(MerchantOrder order, String mchNo) {
        log.info("==============>【瑞银信】交易订单退款接口，退款订单号：{}<==================" , order.getOrderNumber());
        JSONObject reqData = new JSONObject();
        reqData.put("merchantCode", mchNo);
        // oriReqDate is the order's creation date as yyyyMMdd and oriReqMsgId is the order number.
        // Together they point the channel at the request that tradePay sent with reqMsgId.
        reqData.put("oriReqDate", DateUtils.formatDateDefault(order.getCreateDt(), "yyyyMMdd"));
        reqData.put("oriReqMsgId", order.getOrderNumber());
        // A refundType of 2 refunds refundAmt; any other refundType, or an empty one, refunds the
        // full consumeFee.
        reqData.put("refundAmount", (StringUtil.isNotEmpty(order.getRefundType()) && order.getRefundType() == 2) ?
                order.getRefundAmt()
                : (order.getConsumeFee()));
        reqData.put("refundReason", order.getRemark());
        JSONObject respMap = ryxService.analysisCommonPayParams(RyxConfig.refundUrl, RyxConfig.barCodePayRefund, reqData);
        log.info("==============>【瑞银信】交易订单退款接口，退款返回参数报文解析成功：{}<==================" , respMap);
        String respCode = respMap.getString("respCode");
        String respMsg = respMap.getString("respMsg");
        Map<String, Object> resultMap = new HashMap<>(5);
        resultMap.put("code", ResultCode.SUCCESS.code());
        resultMap.put("msg", respMsg);
        // A rejected request returns FAIL with respMsg and no refundNo or status.
        if (!RyxConfig.PAY_SUCCESS_CODE.equals(respCode)) {
            resultMap.put("code", ResultCode.FAIL.code());
            return resultMap;
        }
        String respType = respMap.getString("respType");
        // refundNo is generated locally from StringUtil.getBillno() with a "RYXR_" prefix and is
        // not taken from the response. S maps to status "1". E maps to status "3" with FAIL. R
        // maps to status "2" with SUCCESS, and "2" is the status payNotifyCallBack requires before
        // it marks a refund order "1".
        resultMap.put("refundNo", "RYXR_" + StringUtil.getBillno());
        if ("S".equals(respType)) {
            resultMap.put("status", "1");
            return resultMap;
        } else if ("E".equals(respType)) {
            resultMap.put("code", ResultCode.FAIL.code());
            resultMap.put("status", "3");
            return resultMap;
        } else if ("R".equals(respType)) {
            resultMap.put("status", "2");
            return resultMap;
        }
        // Any other respType is reported as FAIL with status "3" and an unknown-status message.
        resultMap.put("status", "3");
        resultMap.put("code", ResultCode.FAIL.code());
        resultMap.put("msg", "退款失败，未知状态");
        return resultMap;
    }

    /**
     * 瑞雨信 交易查询接口
     *
     * @param order
     * @return JSONObject
     */
    @Override
    public JSONObject tradeQuery(MerchantOrder order, String mchId) {
        log.info("==============>【瑞银信】交易订单查询，查询单号：{}<==================", order.getOrderNumber());
        JSONObject reqData = new JSONObject(6);
        reqData.put("merchantCode", mchId);
        reqData.put("oriReqDate", DateUtils.formatDateDefault(order.getCreateDt(), "yyyyMMdd"));
        reqData.put("oriReqMsgId", order.getOrderNumber());
        // Identifies the original trade by order number and creation date, the same pair that
        // refundPay uses.
        JSONObject respMap = ryxService.analysisCommonPayParams(RyxConfig.payUrl, RyxConfig.barCodePayQuery, reqData);
        log.info("==========>【瑞银信】交易查询响应参数，解析成功：参数为：{}<============", respMap);
        String respCode = respMap.getString("respCode");
        String respMsg = respMap.getString("respMsg");
        String smzfMsgId = respMap.getString("smzfMsgId");
        JSONObject result = new JSONObject(6);
        result.put("code", ResultCode.SUCCESS.code());
        if (!RyxConfig.PAY_SUCCESS_CODE.equals(respCode)) {
            result.put("code", ResultCode.FAIL.code());
            result.put("msg", respMsg);
            return result;
        }
        // 渠道商平台交易单号
        result.put("transNo", smzfMsgId);
        JSONObject data = respMap.getJSONObject("data");
        // 交易应答信息
        result.put("msg", data.getString("oriRespMsg"));
        // 卡类型
        String payType = data.getString("payType");
        // setChannelRateAndFee runs before oriRespType is checked, so drType, and for large bank
        // orders the rate and fee, are updated on the order even when the trade is pending or
        // failed.
        setChannelRateAndFee(payType, order);
        // 交易应答类型
        String oriRespType = data.getString("oriRespType");
        // S returns channelTradeNo unchanged, with the parsed payTime, buyerId and payStatus "1".
        // E gives payStatus "0" and R gives "7", both with SUCCESS. Any other value returns FAIL
        // with an unknown-status message.
        if ("S".equals(oriRespType)) {
            result.put("channelOrderNo", data.getString("channelTradeNo"));
            result.put("payTime", DateUtils.parse(data.getString("payTime"), "yyyyMMddHHmmss"));
            result.put("payStatus", "1");
            result.put("transNo", smzfMsgId);
            result.put("buyerId", data.getString("buyerId"));
            return result;
        } else if ("E".equals(oriRespType)) {
            result.put("payStatus", "0");
            return result;
        } else if ("R".equals(oriRespType)) {
            result.put("payStatus", "7");
            return result;
        }
        result.put("code", ResultCode.FAIL.code());
        result.put("msg", "未知状态");
        return result;
    }

    /**
     * Recomputes the rate and fee only for bank orders above 1000 that have a non-empty payType;
     * otherwise it keeps whatever rate and fee the order already has and only sets drType. Here
     * the debit cap is compared against the unrounded product, and rounding is applied only when
     * the fee stays below the cap.
     */
    private void setChannelRateAndFee(String payType, MerchantOrder order) {
        if (order.getConsumeFee() > 1000 && "bank".equals(order.getPayTypeCode()) && StringUtil.isNotEmpty(payType)) {
            if ("1".equals(payType)) {
                order.setChannelRate(RyxConstants.DEBIT_CARD_BANK_RATE_LARGE.multiply(new BigDecimal(10000)));
                BigDecimal fee = new BigDecimal(String.valueOf(order.getConsumeFee())).multiply(
                        RyxConstants.DEBIT_CARD_BANK_RATE_LARGE);
                if (fee.compareTo(RyxConstants.DEBIT_CARD_BANK_RATE_LARGE_MAX_FEE) > -1) {
                    order.setChannelFee(RyxConstants.DEBIT_CARD_BANK_RATE_LARGE_MAX_FEE);
                } else {
                    order.setChannelFee(fee.setScale(2,
                            BigDecimal.ROUND_HALF_UP));
                }
            } else {
                order.setChannelRate(RyxConstants.CREDIT_CARD_BANK_RATE_LARGE.multiply(new BigDecimal(10000)));
                BigDecimal fee = new BigDecimal(String.valueOf(order.getConsumeFee())).multiply(
                        RyxConstants.CREDIT_CARD_BANK_RATE_LARGE);
                order.setChannelFee(fee.setScale(2, BigDecimal.ROUND_HALF_UP));
            }
        }
        order.setDrType(payType);
    }


    /**
     * 瑞雨信 退款查询接口
     *
     * @param refundOrder
     * @return JSONObject
     */
    @Override
    public JSONObject refundQuery(MerchantRefundOrder refundOrder) {
        return null;
    }


    /**
     * 瑞雨信 关闭订单接口
     *
     * @param orderNumber
     * @param channelNo
     * @return Map
     */
    @Override
    public Map<String, Object> closeOrder(String orderNumber, String channelNo) {
        log.info("==============>【瑞银信】请求关闭订单接口，订单号：{}<==================",orderNumber);
        JSONObject reqData = new JSONObject(2);
        // Only the merchant code and the original order number are sent; unlike query and refund,
        // no original date is included.
        reqData.put("merchantCode", channelNo);
        reqData.put("oriReqMsgId", orderNumber);
        JSONObject respMap = ryxService.analysisCommonPayParams(RyxConfig.payUrl, RyxConfig.barCodeCloseOrder, reqData);
        log.info("==========>【瑞银信】请求关闭订单接口响应参数，解析成功，参数为：{}<============", respMap);
        String respCode = respMap.getString("respCode");
        String respMsg = respMap.getString("respMsg");
        Map<String, Object> resultMap = new HashMap<>(2);
        resultMap.put("code", ResultCode.SUCCESS.code());
        resultMap.put("msg", respMsg);
        // code is SUCCESS only when respCode is PAY_SUCCESS_CODE and respType is S. respMsg is
        // returned in every case.
        if (!RyxConfig.PAY_SUCCESS_CODE.equals(respCode)) {
            resultMap.put("code", ResultCode.FAIL.code());
            resultMap.put("msg", respMsg);
            return resultMap;
        }
        String respType = respMap.getString("respType");
        if ("S".equals(respType)) {
            return resultMap;
        } else {
            resultMap.put("code", ResultCode.FAIL.code());
            return resultMap;
        }
    }


    /**
     * 微信授权码获取openId服务接口 （通过该通用接口获取到openId信息可用于下单支付操作使用）
     *
     * @param memberScanPayDTO
     * @param channel
     * @return Map
     */
    @Override
    public Map<String, Object> getWxOpenId(MemberScanPayDTO memberScanPayDTO, MerchantChannelStatus channel) {
        log.info("==============>【瑞银信】微信授权码获取 openid接口，请求业务参数：{}<==================", JSONObject.toJSONString(memberScanPayDTO));
        JSONObject reqData = new JSONObject(3);
        reqData.put("merchantCode", channel.getMerchantId());
        // The member code from the DTO is sent as the WeChat authorization code to be exchanged
        // for openid values.
        reqData.put("authCode", memberScanPayDTO.getMemberCode());
        JSONObject respMap = ryxService.analysisCommonPayParams(RyxConfig.payUrl, RyxConfig.barCodeGetOpenid, reqData);
        log.info("==============>【瑞银信】微信授权码获取 openid接口，解析参数成功：{}<==================", JSONObject.toJSONString(respMap));
        Map<String, Object> reusltMap = new HashMap<>();
        String respCode = respMap.getString("respCode");
        String respMsg = respMap.getString("respMsg");
        // The result starts as FAIL and switches to SUCCESS only when respCode is the success code
        // and respType is S; openid and subOpenid are read from data only in that case.
        reusltMap.put("code", ResultCode.FAIL.code());
        reusltMap.put("msg", respMsg);
        String respType = respMap.getString("respType");
        if (!RyxConfig.PAY_SUCCESS_CODE.equals(respCode) || !"S".equals(respType)) {
            return reusltMap;
        }
        reusltMap.put("code", ResultCode.SUCCESS.code());
        JSONObject data = respMap.getJSONObject("data");
        // OPENID信息
        reusltMap.put("openid", data.getString("openid"));
        // SUB_OPENID信息
        reusltMap.put("subOpenid", data.getString("subOpenid"));
        return reusltMap;
    }

    /**
     * 根据授权码获取云闪付userId 首先调用云闪付授权码,授权完成后在调用该接口 后面可调用统一下单接口,采用userId下单
     *
     * @param userAuthCode
     * @return
     * @throws Exception
     */
    @Override
    public Map<String, Object> getUnionInfo(String userAuthCode, String paymentApp, String merchantId) throws
            Exception {
        // Exchanges a user authorization code and the payment app identifier for the payer's
        // userId, always with payWay UPZF.
        JSONObject reqData = new JSONObject(3);
        reqData.put("merchantCode", merchantId);
        reqData.put("payWay", "UPZF");
        reqData.put("userAuthCode", userAuthCode);
        reqData.put("appUpIdentifier", paymentApp);
        JSONObject respMap = ryxService.analysisCommonPayParams(RyxConfig.payUrl, RyxConfig
                .barCodeUnionPayUserId, reqData);
        log.info("==============>【瑞银信】获取银联用户标识 userId接口，解析参数成功：{}<==================", JSONObject.toJSONString
                (respMap));
        Map<String, Object> reusltMap = new HashMap<>(2);
        String respCode = respMap.getString("respCode");
        String respMsg = respMap.getString("respMsg");
        reusltMap.put("code", ResultCode.FAIL.code());
        reusltMap.put("msg", respMsg);
        String respType = respMap.getString("respType");
        if (!RyxConfig.PAY_SUCCESS_CODE.equals(respCode) || !"S".equals(respType)) {
            return reusltMap;
        }
        // After a successful response, code is overwritten with the string "1" and the userId is
        // returned under the key "data".
        reusltMap.put("code", ResultCode.SUCCESS.code());
        JSONObject data = respMap.getJSONObject("data");
        // 获取用户标识 userID
        reusltMap.put("data", data.getString("userId"));
        reusltMap.put("code", "1");
        return reusltMap;
    }

    /**
     * (瑞雨信) 交易支付异步通知接口（用户支付成功后，瑞雨信异步通知给银商系统的接口）
     *
     * @param params {回调参数}
     * @return String
     */
    @Override
    public String payNotifyCallBack(Map<String, String> params) {
        // The notice parameters are serialized to JSON and parsed by analysisPayParamsEncrypt into
        // the same respCode, respType and data shape as the other responses. Only a success
        // respCode with respType S is processed; anything else falls through to the final return.
        JSONObject respMap = ryxService.analysisPayParamsEncrypt(JSON.toJSONString(params));
        log.info("=========================>【瑞银信】支付异步回调参数解析成功，解析参数为:{}<=====================", respMap);
        String respCode = respMap.getString("respCode");
        if (RyxConfig.PAY_SUCCESS_CODE.equals(respCode)) {
            String respType = respMap.getString("respType");
            if ("S".equals(respType)) {
                JSONObject data = respMap.getJSONObject("data");
                // 渠道商平台交易单号
                String smzfMsgId = respMap.getString("smzfMsgId");
                // 交易类型区分：01-退货,02-交易,03-撤销
                String billType = data.getString("billType");
                // 卡类型
                String payType = data.getString("payType");
                // 交易成功时间（yyyyMMddHHmmss）
                String payDateStr = data.getString("payTime");
                String buyerId = data.getString("buyerId");
                // 支付时间
                Date payDate = DateUtils.parse(payDateStr, "yyyyMMddHHmmss");
                // A payment notice matches only orders whose status is still 5 or 7, so once an
                // order leaves those statuses, a further payment notice with the same transNo finds
                // nothing and changes nothing. A refund notice matches the paid order (status 1).
                QueryWrapper<MerchantOrder> orderQueryWrapper = new QueryWrapper<MerchantOrder>().eq("transNo",
                        smzfMsgId).in("status", "01".equals(billType) ? new Object[]{"1"} : new Object[]{"5", "7"});
                // MyBatis-Plus getOne with a wrapper throws if more than one row matches. With no
                // matching row, it returns null and the notice changes nothing.
                MerchantOrder order = merchantOrderService.getOne(orderQueryWrapper);
                if (order != null) {
                    // 支付平台流水号，支付宝的去掉前两位
                    String channelOrderNo = data.getString("channelTradeNo");
                    // aliPay trade numbers lose their first two characters, matching how tradePay
                    // stores them.
                    if (StringUtil.isNotEmpty(channelOrderNo) && "aliPay".equals(order.getPayTypeCode())) {
                        channelOrderNo = channelOrderNo.substring(2);
                    }
                    // drType is set on the order before billType is examined, but only the trade
                    // branch submits the order for saving.
                    order.setDrType(payType);
                    final String orderNumber = order.getOrderNumber();
                    if ("01".equals(billType)) {
                        log.info("====================>【瑞银信】退款成功回调，我方原订单号：{}<====================", orderNumber);
                        // Finds the pending refund (status "2") by original order number and by
                        // channelNo equal to the notice's smzfMsgId, then marks it "1" with the
                        // notice's payTime. Saving and notifying run on executorService, so the
                        // method returns before they finish.
                        QueryWrapper<MerchantRefundOrder> queryWrapper = new QueryWrapper<MerchantRefundOrder>().eq(
                                        "orderNumber"
                                , orderNumber)
                                .eq("channelNo", smzfMsgId);
                        queryWrapper.eq("status", "2");
                        MerchantRefundOrder refundOrder = merchantRefundOrderService.getOne(queryWrapper);
                        if (refundOrder == null) {
                            log.error("====================>【瑞银信】退款成功回调，我方原订单号：{}，随行付原订单号：{}，查询出的退款订单为空！<====================",
                                    orderNumber, smzfMsgId);
                        } else {
                            refundOrder.setRefundTime(payDate);
                            refundOrder.setStatus("1");
                            refundOrder.setFailMsg("退款成功");
                            executorService.execute(() -> merchantRefundOrderService.updateOrderAndSendNotify
                                    (refundOrder));
                        }
                    } else if ("02".equals(billType)) {
                        // 02 交易
                        order.setTransDt(payDate);
                        // A trade notice sets transDt, status "1", the channel rate and fee, and
                        // the third-party number. mercUserId is filled from buyerId only when it
                        // was empty, so an id set earlier by tradePay is kept.
                        order.setTransNo(smzfMsgId);
                        order.setStatus("1");
                        setChannelRateAndFee(payType, order);
                        order.setThirdTransNo(channelOrderNo);
                        if (StringUtil.isEmpty(order.getMercUserId())) {
                            order.setMercUserId(buyerId);
                        }
                        // The update and profit creation run asynchronously. The status filter in
                        // the query above is what stops a repeated notice from submitting a second
                        // update.
                        executorService.execute(() -> merchantOrderService.updateOrderAndCreateProfit(order));

                    } else if ("03".equals(billType)) {
                        // 03 撤销
                        log.info("===========>【瑞银信】撤销交易回调没接<==============");
                    } else {
                        // Unrecognised billType values are only logged; the order is left as it
                        // was.
                        log.info("===========>【瑞银信】未知billType参数值，billType参数为：{}<==============", billType);
                    }
                }
            }

        }
        // PAY_SUCCESS_CODE is returned whatever happened: when the notice failed to parse as
        // success, when no order matched, and before any executor task has run.
        return RyxConfig.PAY_SUCCESS_CODE;
    }


    @Override
    public String tradePayWap(MerchantOrder order, MerchantChannelStatus channel) {
        return null;
    }

    @Override
    public JSONObject getUnionAccountUrl(JSONObject reqData) {
        return null;
    }

    @Override
    public JSONObject jftPay(JftReceiptOrder order, JftMercBaseInfo jftMerc, JftMercPaymentChannel jftChannel) {
        return null;
    }


    @Lazy
    @Autowired
    public void setMerchantOrderService(MerchantOrderService merchantOrderService) {
        this.merchantOrderService = merchantOrderService;
    }

    /**
     * Same lazy setter injection as above, for the refund order service used by the refund branch
     * of payNotifyCallBack.
     */
    @Lazy
    @Autowired
    public void setMerchantRefundOrderService(MerchantRefundOrderService merchantRefundOrderService) {
        this.merchantRefundOrderService = merchantRefundOrderService;
    }
}
