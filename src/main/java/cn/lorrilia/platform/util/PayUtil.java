/*
 * Starts barcode-scan payments. aliPay sends an Alipay trade pay request for the merchant named by
 * an app auth token and returns the parsed response. wechatPay builds and signs a WeChat Pay
 * micropay request and returns the raw response text. Neither method checks the outcome, so
 * callers must inspect the result.
 */
package cn.lorrilia.platform.util;

import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayTradePayRequest;
import com.alipay.api.response.AlipayTradePayResponse;

import java.util.HashMap;
import java.util.Map;

public class PayUtil {
    /**
     * 支付宝支付
     */
    public static AlipayTradePayResponse aliPay(String appAuthToken,String orderNumber,String authCode,String storeName,String orderFee) throws AlipayApiException{
        // A new client is built on every call, from the gateway in ParametersUtil and the app id
        // and keys from AliPayParam, with JSON format, GBK charset and RSA2 signing.
        AlipayClient alipayClient = new DefaultAlipayClient(ParametersUtil.ALIPAY_GATEWAY, AliPayParam.getAppId(), AliPayParam.getPri(), "json", "GBK", AliPayParam.getPub(), "RSA2");
        AlipayTradePayRequest request = new AlipayTradePayRequest();
        //加上app_auth_token
        request.putOtherTextParam("app_auth_token", appAuthToken);
        // 由JSON对象生成业务参数，避免参数中的引号破坏报文
        JSONObject bizContent = new JSONObject();
        bizContent.put("out_trade_no", orderNumber);
        bizContent.put("scene", "bar_code");
        bizContent.put("auth_code", authCode);
        bizContent.put("subject", storeName);
        bizContent.put("body", storeName);
        // timeout_express "1m" gives the trade a one-minute limit; total_amount is passed on
        // exactly as the string given.
        bizContent.put("timeout_express", "1m");
        bizContent.put("total_amount", orderFee);
        request.setBizContent(bizContent.toJSONString());

        return alipayClient.execute(request);
    }

    /**
     * 微信付款码支付
     */
    public static String wechatPay(String code,String orderNumber,String dealFee){
        Map<String, String> receiveDataMap = new HashMap<>();
        receiveDataMap.put("appid", "YOUR_WECHAT_APPID");//微信的appid
        receiveDataMap.put("mch_id", "YOUR_MCH_ID");//微信商户号
        receiveDataMap.put("sub_mch_id", "YOUR_SUB_MCH_ID");//微信子商户号
        receiveDataMap.put("nonce_str", StringUtil.genRandomNum().toUpperCase());
        receiveDataMap.put("body", "零售商品");
        receiveDataMap.put("out_trade_no", orderNumber);//订单编号
        receiveDataMap.put("total_fee", dealFee);//金额
        receiveDataMap.put("spbill_create_ip", "203.0.113.10");//终端ip
        receiveDataMap.put("auth_code", code);//付款码
        receiveDataMap.put("sign_type", "HMAC-SHA256");
        // Arguments are evaluated before put runs, so the signature covers every other field,
        // including sign_type, but not sign itself.
        receiveDataMap.put("sign", WechatSignUtil.sha256Sign(receiveDataMap, "YOUR_WECHAT_PAY_KEY"));//微信商户号的key

        // Posted as XML without a client certificate; the response body string is returned
        // unchanged.
        return WXPayHttpUtil.WXHttpPostXMLWithoutCert("https://api.mch.weixin.qq.com/pay/micropay", receiveDataMap);
    }

}
