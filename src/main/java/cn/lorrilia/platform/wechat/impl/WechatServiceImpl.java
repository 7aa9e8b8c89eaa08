/*
 * Builds and signs WeChat Pay v2 XML requests, posts them to the configured pay URL and turns the
 * XML answers into results. APP payment goes through the two-argument appPayParam, which returns
 * client pay parameters or throws MsgException; the device purchase methods call it first and
 * create local orders only once WeChat has issued a prepay id. Refund signs a request, posts it
 * with the merchant certificate and updates the order status on success. QR codes go through
 * getQrCode, which fetches an access token and asks WxCommonService for a temporary or permanent
 * scene code.
 */
package cn.lorrilia.platform.wechat.impl;

import cn.lorrilia.platform.ali.impl.AliServiceImpl;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.device.DeviceOrderInfoService;
import cn.lorrilia.platform.deviceMerchantBuy.DeviceMerchantBuyService;
import cn.lorrilia.platform.dto.DeviceMerchantBuyDTO;
import cn.lorrilia.platform.dto.WechatMerchantAuditDTO;
import cn.lorrilia.platform.entitiy.ActionInfo;
import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.IpUtils;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.util.WXPayHttpUtil;
import cn.lorrilia.platform.util.XmlUtil;
import cn.lorrilia.platform.wechat.MicroPayCore;
import cn.lorrilia.platform.wechat.WechatService;
import cn.lorrilia.platform.wx.WxAccessTokenRequest;
import cn.lorrilia.platform.wx.WxCommonService;
import cn.lorrilia.platform.wx.WxCreateQrCodeRequest;
import cn.lorrilia.platform.wx.WxCreateQrCodeResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 微信支付（v2 XML 接口）：APP 下单（设备购买、等级升级）、设备订单退款，及公众号带参数二维码；
 * 接口地址取配置 wechat.pay.url。
 */
@Service("wechatService")
public class WechatServiceImpl implements WechatService {

    private static final Logger log = LoggerFactory.getLogger(WechatServiceImpl.class);

    /**
     * Checked against both return_code (communication status) and result_code (business status) in
     * every pay and refund answer.
     */
    private static final String SUCCESS = "SUCCESS";

    /**
     * 带参数二维码有效期：30天（秒）
     */
    private static final int QR_EXPIRE_SECONDS = 2592000;

    /**
     * 微信支付接口地址
     */
    @Value("${wechat.pay.url}")
    private String payUrl;

    private AliServiceImpl aliService;
    private DeviceOrderInfoService deviceOrderInfoService;
    private DeviceMerchantBuyService deviceMerchantBuyService;
    private WxCommonService wxCommonService;

    /**
     * 购买设备：APP 支付下单并生成设备订单
     */
    @Override
    public Result<Map<String, String>> appPayParam(HttpServletRequest request, Map<String, String> map, DeviceMerchantBuyDTO deviceMerchantBuyDTO) {
        Map<String, String> payParam;
        // A MsgException from the unified order becomes a fail Result here, carrying WeChat's
        // error text or the default message.
        try {
            payParam = this.appPayParam(request, map);
        } catch (MsgException e) {
            return ResultGenerator.genFailResult(e.getMessage());
        }
        // Runs only after WeChat returned a prepay id, and uses the same outTradeNo that was sent
        // as out_trade_no. If this insert fails, the client gets no pay parameters although the
        // prepay order already exists at WeChat.
        boolean createOrder = aliService.createOrder(map.get("outTradeNo"), deviceMerchantBuyDTO, request);
        if (createOrder) {
            return ResultGenerator.genSuccessResult(payParam);
        }
        return ResultGenerator.genFailResult("系统繁忙，请稍后再试");
    }

    /**
     * 购买设备（新版）：APP 支付下单，生成设备订单及设备订单明细
     */
    @Override
    public Result<Map<String, String>> appPayParamV2(HttpServletRequest request, Map<String, String> map, DeviceMerchantBuyDTO deviceMerchantBuyDTO) {
        // Unlike the method above, a MsgException from the unified order is not caught here and
        // propagates to the caller.
        Map<String, String> payParam = this.appPayParam(request, map);
        boolean createOrder = aliService.createOrder(map.get("outTradeNo"), deviceMerchantBuyDTO, request);
        if (createOrder) {
            // Detail rows are created only after the main order insert returned true, under the
            // same order number.
            deviceOrderInfoService.createOrder(map.get("outTradeNo"), deviceMerchantBuyDTO);
            return ResultGenerator.genSuccessResult(payParam);
        }
        return ResultGenerator.genFailResult("系统繁忙，请稍后再试");
    }

    /**
     * 统一下单（trade_type=APP），返回 APP 调起支付所需参数
     *
     * @param request  当前请求（取终端IP）
     * @param orderMap body、outTradeNo、totalAmount（元）
     * @return appid、partnerid、prepayid、package、noncestr、timestamp、sign
     */
    @Override
    public Map<String, String> appPayParam(HttpServletRequest request, Map<String, String> orderMap) {
        // Insertion order does not matter, because buildMysign sorts the parameters by name before
        // signing.
        Map<String, String> reqData = new HashMap<>(16);
        reqData.put("appid", ParametersUtil.SJ_APPID);
        reqData.put("mch_id", ParametersUtil.PID);
        // A fresh nonce on each call, so two requests for the same order never sign the same text.
        reqData.put("nonce_str", StringUtil.genRandomNum());
        reqData.put("body", orderMap.get("body"));
        reqData.put("out_trade_no", orderMap.get("outTradeNo"));
        // 金额单位为分
        reqData.put("total_fee", toFen(orderMap.get("totalAmount")));
        // Client IP taken from the incoming request via IpUtils and sent as spbill_create_ip.
        reqData.put("spbill_create_ip", IpUtils.getIpAddr(request));
        reqData.put("notify_url", ParametersUtil.wechatCallback);
        reqData.put("trade_type", "APP");
        // The signature is put last and covers every other field; paraFilter drops the sign key
        // and empty values, so a missing body is left out of the signed text.
        reqData.put("sign", MicroPayCore.buildMysign(MicroPayCore.paraFilter(reqData), ParametersUtil.KEY));

        // The unified order is posted without a client certificate; only the refund below uses the
        // merchant certificate.
        String resultXml = WXPayHttpUtil.WXHttpPostXMLWithoutCert(payUrl + "/pay/unifiedorder", reqData);
        log.info("=====微信APP统一下单=====订单号:{},结果:{}", orderMap.get("outTradeNo"), resultXml);
        // No reply becomes a MsgException, which the first device purchase method turns into a
        // fail Result.
        if (StringUtils.isEmpty(resultXml)) {
            throw new MsgException("请求失败，请稍后再试");
        }
        Map<String, String> result = XmlUtil.readXml(resultXml);
        // Communication status is checked before business status; each failure message falls back
        // to the default text when WeChat's message is empty.
        if (!SUCCESS.equals(result.get("return_code"))) {
            throw new MsgException(StringUtils.defaultIfEmpty(result.get("return_msg"), "请求失败，请稍后再试"));
        }
        if (!SUCCESS.equals(result.get("result_code"))) {
            throw new MsgException(StringUtils.defaultIfEmpty(result.get("err_code_des"), "请求失败，请稍后再试"));
        }

        // The client parameter set is a separate map with the key names the APP payment call
        // takes; it gets its own nonce and its own signature instead of reusing the request's.
        Map<String, String> payParam = new HashMap<>(8);
        payParam.put("appid", reqData.get("appid"));
        payParam.put("partnerid", reqData.get("mch_id"));
        payParam.put("prepayid", result.get("prepay_id"));
        // package is the fixed literal Sign=WXPay for APP payment.
        payParam.put("package", "Sign=WXPay");
        payParam.put("noncestr", StringUtil.genRandomNum());
        // Seconds, not milliseconds: integer division drops the remainder, e.g. 12345 ms becomes
        // "12".
        payParam.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // Signed after all six fields are set, so appid, partnerid, prepayid, package, noncestr
        // and timestamp are all covered.
        payParam.put("sign", MicroPayCore.buildMysign(MicroPayCore.paraFilter(payParam), ParametersUtil.KEY));
        return payParam;
    }

    /**
     * 设备订单全额退款（需商户证书），成功后订单状态改为 2
     */
    @Override
    public Result<String> appRefund(DeviceMerchantBuy deviceMerchantBuy) {
        // The same value is used as total_fee and refund_fee, so the refund is always for the
        // whole order; e.g. an amount of 99.9 becomes "9990".
        String fee = toFen(String.valueOf(deviceMerchantBuy.getOrderAmount()));
        Map<String, String> reqData = new HashMap<>(16);
        reqData.put("appid", ParametersUtil.SJ_APPID);
        reqData.put("mch_id", ParametersUtil.PID);
        reqData.put("nonce_str", StringUtil.genRandomNum());
        reqData.put("out_trade_no", deviceMerchantBuy.getOrderNo());
        // Each call builds a new out_refund_no, so repeating the call never reuses an earlier
        // refund number.
        reqData.put("out_refund_no", "WXR" + StringUtil.getBillno());
        reqData.put("total_fee", fee);
        reqData.put("refund_fee", fee);
        reqData.put("sign", MicroPayCore.buildMysign(MicroPayCore.paraFilter(reqData), ParametersUtil.KEY));

        // Posted with the merchant certificate, which the /secapi refund endpoint requires.
        String resultXml = WXPayHttpUtil.WXHttpPostXMLWithCert(payUrl + "/secapi/pay/refund", reqData, keyStoreUrl);
        log.info("=====微信退款=====订单号:{},结果:{}", deviceMerchantBuy.getOrderNo(), resultXml);
        if (StringUtils.isEmpty(resultXml)) {
            return ResultGenerator.genFailResult("退款失败");
        }
        Map<String, String> result = XmlUtil.readXml(resultXml);
        // Status becomes 2 only when both codes are SUCCESS; any other answer leaves the order as
        // it was and returns a fail Result.
        if (SUCCESS.equals(result.get("return_code")) && SUCCESS.equals(result.get("result_code"))) {
            deviceMerchantBuy.setStatus("2");
            // Saved only after WeChat accepted the refund; if this update throws, the refund has
            // still been made.
            deviceMerchantBuyService.updateDeviceMerchantBuy(deviceMerchantBuy);
            return ResultGenerator.genSuccessResult("退款成功");
        }
        return ResultGenerator.genFailResult("退款失败");
    }

    /**
     * 公众号临时带参数二维码（30天），场景值为 code
     *
     * @return 二维码内容地址
     */
    @Override
    public Result<String> getRQcode(String code) {
        // 2592000 s = 30 × 24 × 3600, the lifetime of the temporary code; the scene is the string
        // code.
        return getQrCode("QR_STR_SCENE", QR_EXPIRE_SECONDS, code);
    }

    /**
     * 公众号永久带参数二维码，场景值为 code
     *
     * @return 二维码内容地址
     */
    @Override
    public Result<String> getNewRQcode(String code) {
        // Passes a null expiry, since the permanent code type carries no lifetime.
        return getQrCode("QR_LIMIT_STR_SCENE", null, code);
    }

    /**
     * Kept only to fulfil WechatService; every call throws MsgException.
     */
    @Override
    @Deprecated
    public void wechatMerchantAudit(WechatMerchantAuditDTO wechatMerchantAuditDTO) {
        throw new MsgException("暂不支持该接口");
    }

    /**
     * Puts the code into action_info as scene_str, gets an access token from the official account
     * appid and secret, then asks WxCommonService for the QR code. Success is judged only by a
     * non-empty url, so errcode is never read.
     */
    private Result<String> getQrCode(String actionName, Integer expireSeconds, String code) {
        Map<String, Object> scene = new HashMap<>(2);
        scene.put("scene_str", code);
        ActionInfo actionInfo = new ActionInfo();
        actionInfo.setScene(scene);
        WxCreateQrCodeRequest qrCodeRequest = new WxCreateQrCodeRequest(expireSeconds, actionName, actionInfo, null, code);
        WxCreateQrCodeResponse response = wxCommonService.getWxQrCode(
                WxAccessTokenRequest.buidWxToken(ParametersUtil.APPID, ParametersUtil.APPSECRET), qrCodeRequest);
        if (response == null || StringUtils.isEmpty(response.getUrl())) {
            return ResultGenerator.genFailResult("获取二维码失败");
        }
        return ResultGenerator.genSuccessResult(response.getUrl());
    }

    /**
     * 元转分
     */
    private static String toFen(String yuan) {
        // Multiplies by 100 and rounds half up to whole fen: "12.345" gives 1234.5, then "1235".
        // toPlainString keeps large amounts out of exponent form; a non-numeric string throws
        // NumberFormatException.
        return new BigDecimal(yuan).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    @Autowired
    @Lazy
    public void setAliService(AliServiceImpl aliService) {
        this.aliService = aliService;
    }

    @Autowired
    @Lazy
    public void setDeviceOrderInfoService(DeviceOrderInfoService deviceOrderInfoService) {
        this.deviceOrderInfoService = deviceOrderInfoService;
    }

    @Autowired
    @Lazy
    public void setDeviceMerchantBuyService(DeviceMerchantBuyService deviceMerchantBuyService) {
        this.deviceMerchantBuyService = deviceMerchantBuyService;
    }

    @Autowired
    @Lazy
    public void setWxCommonService(WxCommonService wxCommonService) {
        this.wxCommonService = wxCommonService;
    }
}
