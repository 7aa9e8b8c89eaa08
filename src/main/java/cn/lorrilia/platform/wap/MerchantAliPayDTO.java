/*
 * Holds one Alipay payment request (user, store, merchant, amount and trade number) and converts
 * it into a MerchantOrder through getMerchantOrder, with the order number fixed once per instance
 * when it is created.
 */
package cn.lorrilia.platform.wap;

import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.util.StringUtil;
import lombok.Data;
import lombok.ToString;

/**
 * 支付宝支付请求dto
 *
 */
@Data
@ToString
public class MerchantAliPayDTO {
	// 授权令牌
	private String appAuthToken;
	// 用户应用id
	private String userAppId;
	// 用户ID
	private String userid;
	// 消费金额
	private String comsumeMoney;
	// 商户编码
	private String merchantCode;
	// 门店ID
	private String storeId;
	// 商户订单号
	private String orderNumber = "Z" + StringUtil.getBillno();
	// 用户头像
	private String userImg;
	// 用户昵称
	private String nickName;
	// 备注
	private String remark;
	// 支付宝交易号
	private String aliPayTransNo;

	/**
	 * Empty comsumeMoney gives a fee of 0, any other text is parsed as a double, and the method
	 * always sets the pay type to aliPay, status "5" and order type "2".
	 */
	public MerchantOrder getMerchantOrder() {
		MerchantOrder merchantOrder = new MerchantOrder();
		merchantOrder.setConsumeFee("".equals(this.comsumeMoney) ? 0 : Double.valueOf(this.comsumeMoney));
		merchantOrder.setMerchantCode(this.merchantCode);
		merchantOrder.setStoreId(this.storeId);
		merchantOrder.setPayTypeCode("aliPay");
		merchantOrder.setPayTypeName("支付宝");
		merchantOrder.setStatus("5");
		merchantOrder.setOrderType("2");
		merchantOrder.setUserImg(this.userImg);
		merchantOrder.setNickName(this.nickName);
		merchantOrder.setOrderNumber(this.orderNumber);
		merchantOrder.setThirdTransNo(this.aliPayTransNo);
		return merchantOrder;
	}
}
