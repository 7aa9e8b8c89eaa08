/*
 * Holds one fan's scan-to-pay record for display: the current payment and merchant, the previous
 * payment, and the share amount. It has only plain getters and setters, with no checks or logic.
 */
package cn.lorrilia.platform.vo;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 粉丝扫码详情VO
 */
public class FansConsumVO {
	//粉丝ID
	private Integer id;
	
	//粉丝头像
	private String logo;
	
	//粉丝昵称
	private String nickName;

	//消费金额
	private Double consumMoney;
	
	//商户号
	private String merchantCode;
	
	//商户名
	private String merchantName;
	
	//消费时间
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date consumTime;
	
	//订单号
	private String orderNumber;
	
	//上次消费商户
	private String lastMerchantName;
	
	//分成金额
	private String shareMoney;
	
	//上次消费时间
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date lastconsumTime;
	
	//上次消费订单号
	private String lastOrderNumber;
	
	//消费方式
	private String payWay;
	
	//上次消费支付宝支付金额
	private Double aliConsum;
	
	//上次消费微信支付金额
	private Double wechatConsum;

	/**
	 * Every field starts as null and stays null until its setter is called.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Money is kept as a boxed Double, so a field that was never set unboxes to a
	 * NullPointerException in arithmetic. Sums of these values can also carry floating-point
	 * rounding.
	 */
	public Double getConsumMoney() {
		return consumMoney;
	}

	public void setConsumMoney(Double consumMoney) {
		this.consumMoney = consumMoney;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this record.
	 */
	public Date getConsumTime() {
		return consumTime;
	}

	/**
	 * Spring binds a request string to this field only in the pattern set on the field, for
	 * example a value with both date and seconds.
	 */
	public void setConsumTime(Date consumTime) {
		this.consumTime = consumTime;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getLastMerchantName() {
		return lastMerchantName;
	}

	public void setLastMerchantName(String lastMerchantName) {
		this.lastMerchantName = lastMerchantName;
	}

	/**
	 * The share amount is a String, unlike the Double amounts, so it must be parsed before any sum
	 * or compare.
	 */
	public String getShareMoney() {
		return shareMoney;
	}

	public void setShareMoney(String shareMoney) {
		this.shareMoney = shareMoney;
	}

	public Date getLastconsumTime() {
		return lastconsumTime;
	}

	/**
	 * Uses the same binding pattern as the current consume time.
	 */
	public void setLastconsumTime(Date lastconsumTime) {
		this.lastconsumTime = lastconsumTime;
	}

	public String getLastOrderNumber() {
		return lastOrderNumber;
	}

	public void setLastOrderNumber(String lastOrderNumber) {
		this.lastOrderNumber = lastOrderNumber;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	/**
	 * The Alipay and WeChat amounts are set one by one, and nothing here ties them to consumMoney
	 * or to each other.
	 */
	public Double getAliConsum() {
		return aliConsum;
	}

	public void setAliConsum(Double aliConsum) {
		this.aliConsum = aliConsum;
	}

	public Double getWechatConsum() {
		return wechatConsum;
	}

	public void setWechatConsum(Double wechatConsum) {
		this.wechatConsum = wechatConsum;
	}
}
