/*
 * Sends two WeChat Pay requests made after a customer's payment code is scanned: charging the
 * code, and exchanging it for the customer's openid. Both methods fill a map with the app and
 * merchant ids from ParametersUtil, the caller's sub-merchant id and a fresh upper-cased nonce,
 * then sign it with ParametersUtil.KEY. They post it without a client certificate and return the
 * raw reply text unparsed. The payment request signs with HMAC-SHA256 through WechatSignUtil,
 * while the openid lookup signs through MicroPayCore.
 */
package cn.lorrilia.platform.util;

import cn.lorrilia.platform.wechat.MicroPayCore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 微信扫一扫刷卡支付接口
 */
public class WechatScanUserPayUtil {

	/**
	 * 微信扫一扫SCAN刷卡支付(条码支付)
	 * 
	 * @param code 扫码支付授权码
	 * @return 微信接口返回的报文
	 */
	public static String wechatPayOfficial(String code, String sub_mch_id, String orderNumber, String storeName,
			String dealFee) {
		final String url = "https://api.mch.weixin.qq.com/pay/micropay"; // 请求url（不用修改）
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar nowTime = Calendar.getInstance();
		// The expiry is one minute after the current time, in the JVM's default time zone.
		nowTime.add(Calendar.MINUTE, 1);

		// 请求参数
		Map<String, String> receiveDataMap = new HashMap<>();
		// 加入请求参数
		receiveDataMap.put("appid", ParametersUtil.APPID); // 微信分配的公众账号ID
		receiveDataMap.put("mch_id", ParametersUtil.PID); // 微信支付分配的商户号
		receiveDataMap.put("sub_mch_id", sub_mch_id); // 微信分配的子商户号，开发者模式下必传
		receiveDataMap.put("nonce_str", StringUtil.genRandomNum().toUpperCase()); // 随机字符串，不长于32位。
		receiveDataMap.put("body", storeName); // 商品名称或描述
		receiveDataMap.put("detail", storeName); // 商品详情

		receiveDataMap.put("out_trade_no", orderNumber); // 商户系统内部的订单号,32个字符内

		receiveDataMap.put("total_fee", dealFee); // 订单总金额，单位为分
		receiveDataMap.put("spbill_create_ip", "203.0.113.93");// 用户终端IP
		receiveDataMap.put("auth_code", code); // 扫码支付授权码，设备读取用户微信中的条码或者二维码信息
		receiveDataMap.put("time_expire", sdf.format(nowTime.getTime())); // 订单失效时间，当前时间后1分钟，格式为yyyyMMddHHmmss
		// 生成签名：
		receiveDataMap.put("sign_type","HMAC-SHA256"); 
		// sign_type was put before signing, so it is covered by the signature; sign is added only
		// after the signature is computed.
		String sign = WechatSignUtil.sha256Sign(receiveDataMap, ParametersUtil.KEY);

		receiveDataMap.put("sign", sign);
		// 执行请求
		String requestPostData = WXPayHttpUtil.WXHttpPostXMLWithoutCert(url, receiveDataMap);
		return requestPostData;
	}

	/**
	 * 
	 * @Title: getOenIdByAuthCode
	 * @Description: 获取扫码方用户的openID
	 * @param sub_mch_id
	 * @param authCode
	 * @return String
	 */
	public static String getOenIdByAuthCode(String sub_mch_id, String authCode) {
		// 获取用户的 openID 的 URL
		final String open_url = "https://api.mch.weixin.qq.com/tools/authcodetoopenid";
		// 要传输的参数
		Map<String, String> receiveDataMap = new HashMap<String, String>(16);
		// 加入请求参数
		receiveDataMap.put("appid", ParametersUtil.APPID); // 微信分配的公众账号ID
		receiveDataMap.put("mch_id", ParametersUtil.PID); // 微信支付分配的商户号
		receiveDataMap.put("sub_mch_id", sub_mch_id); // 微信分配的子商户号，开发者模式下必传
		receiveDataMap.put("nonce_str", StringUtil.genRandomNum().toUpperCase()); // 随机字符串，不长于32位。
		receiveDataMap.put("auth_code", authCode); // 扫码用户的授权码
		// The signature is computed from a filtered copy of the map and then stored in the
		// original map, which is the one posted. No sign_type entry is sent with this request.
		Map<String, String> array = MicroPayCore.paraFilter(receiveDataMap);
		String sign = MicroPayCore.buildMysign(array, ParametersUtil.KEY);
		receiveDataMap.put("sign", sign);

		String requestPostData = WXPayHttpUtil.WXHttpPostXMLWithoutCert(open_url, receiveDataMap);

		return requestPostData;
	}
}
