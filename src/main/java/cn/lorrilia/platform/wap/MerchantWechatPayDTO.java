/*
 * Holds one WeChat JSAPI payment request and offers two separate outputs: getMerchantOrder maps
 * the instance onto a MerchantOrder, while getMap reads a DTO passed as an argument and builds the
 * signed unified-order parameters plus an XML body. getMap generates its own nonce and
 * "W"-prefixed order number on each call, so nonceStr and orderSn on the instance are left
 * unchanged by it.
 */
package cn.lorrilia.platform.wap;

import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.util.StringUtil;
import lombok.Getter;
import lombok.Setter;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付请求dto
 *
 */
@Getter
@Setter
public class MerchantWechatPayDTO {
	private String body = "payment";
	private String mchId;
	private String subMchId;
	private String appid;
	private String notifyUrl;
	private String ip;
	private String orderSn;
	private String nonceStr;
	private String merchantCode;
	private String comsumeMoney;
	private String openid;
	private String userAppId;
	private String storeId;
	//用户头像
	private String userImg;
	//用户昵称
	private String nickName;
	//备注
	private String remark;

	@Override
	public String toString() {
		// Prints the payment fields only; storeId, userImg, nickName and remark are left out.
		return "MerchantWechatPayDTO [comsumeMoney=" + comsumeMoney + ", openid=" + openid + ", merchantCode="
				+ merchantCode + ", nonceStr=" + nonceStr + ", body=" + body + ", mchId=" + mchId + ", subMchId="
				+ subMchId + ", appid=" + appid + ", notifyUrl=" + notifyUrl + ", ip=" + ip + ", orderSn=" + orderSn
				+ ", userAppId=" + userAppId + "]";
	}

	/**
	 * An empty amount becomes a fee of 0, and orderSn becomes the order number, so it should be
	 * set before this is called.
	 */
	public MerchantOrder getMerchantOrder() {
		MerchantOrder merchantOrder = new MerchantOrder();
		merchantOrder.setConsumeFee("".equals(this.comsumeMoney) ? 0 : Double.valueOf(this.comsumeMoney));
		merchantOrder.setMerchantCode(this.merchantCode);
		merchantOrder.setPayTypeCode("wechat");
		merchantOrder.setPayTypeName("1");
		merchantOrder.setStatus("5");
		merchantOrder.setOrderType("2");
		merchantOrder.setUserImg(this.userImg);
		merchantOrder.setNickName(this.nickName);
		merchantOrder.setOrderNumber(this.orderSn);
		merchantOrder.setRemark(remark);
		return merchantOrder;
	}


	/**
	 * The amount is read from the argument, not from this instance, and converted to whole fen;
	 * non-numeric or null text makes Double.valueOf throw before any map is built.
	 */
	public Map<String, String> getMap(MerchantWechatPayDTO merchantWechatPayDTO, String WX_PAY_KEY) {
		String nonceStr = StringUtil.generateMixStr(10);
		String orderSn = "W" + StringUtil.getBillno();
		String comsumeMoney = merchantWechatPayDTO.getComsumeMoney();
		// Rounding rather than truncating matters: 0.29 times 100 is 28.999999999999996 in double,
		// which Math.round turns into 29 while a plain cast would give 28.
		Double money = Double.valueOf(comsumeMoney);
		// 金额单位转换为分
		int i = (int) Math.round(money * 100);
		Map<String, String> map = new HashMap<String, String>(16);
		map.put("body", merchantWechatPayDTO.getBody());
		map.put("mch_id", merchantWechatPayDTO.getMchId());
		map.put("sub_mch_id", merchantWechatPayDTO.getSubMchId());
		map.put("appid", merchantWechatPayDTO.getAppid());
		map.put("nonce_str", nonceStr);
		map.put("notify_url", merchantWechatPayDTO.getNotifyUrl());
		map.put("spbill_create_ip", merchantWechatPayDTO.getIp());
		map.put("out_trade_no", orderSn);
		map.put("total_fee", i + "");
		map.put("trade_type", "JSAPI");
		map.put("openid", merchantWechatPayDTO.getOpenid());
		// The signature covers exactly the eleven entries put so far, and the XML below repeats
		// those same values with the sign appended.
		String sign = WxPaySignatureUtils.signature(map, WX_PAY_KEY);
		StringBuffer xml = new StringBuffer();
		xml.append("<xml>");
		xml.append("<appid>" + merchantWechatPayDTO.getAppid() + "</appid>");
		xml.append("<body>" + merchantWechatPayDTO.getBody() + "</body>");
		xml.append("<mch_id>" + merchantWechatPayDTO.getMchId() + "</mch_id>");
		xml.append("<sub_mch_id>" + merchantWechatPayDTO.getSubMchId() + "</sub_mch_id>");
		xml.append("<nonce_str>" + nonceStr + "</nonce_str>");
		xml.append("<notify_url>" + merchantWechatPayDTO.getNotifyUrl() + "</notify_url>");
		xml.append("<openid>" + merchantWechatPayDTO.getOpenid() + "</openid>");
		xml.append("<out_trade_no>" + orderSn + "</out_trade_no>");
		xml.append("<spbill_create_ip>" + merchantWechatPayDTO.getIp() + "</spbill_create_ip>");
		xml.append("<total_fee>" + i + "</total_fee>");
		xml.append("<trade_type>JSAPI</trade_type>");
		xml.append("<sign>" + sign + "</sign>");
		xml.append("</xml>");
		// The xml entry is added after signing, so it is not part of the signed parameters.
		map.put("xml", xml.toString());
		return map;
	}
}
