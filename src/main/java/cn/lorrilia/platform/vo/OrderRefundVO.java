/*
 * Flattens a merchant order into display-ready strings for a refund listing. The constructor
 * copies names and numbers, renders the fee and date as text, and turns the numeric status code
 * into a Chinese label. Getters and setters expose each field, and toString prints all eight.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.util.StringUtil;

import java.text.SimpleDateFormat;

public class OrderRefundVO {

	private String orderNumber;
	private String merchantName;
	private String storeName;
	private String payTypeName;
	private String consumeFee;
	private String transNo;
	private String createDt;
	private String status;

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public String getConsumeFee() {
		return consumeFee;
	}

	public void setConsumeFee(String consumeFee) {
		this.consumeFee = consumeFee;
	}

	public String getTransNo() {
		return transNo;
	}

	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}

	public String getCreateDt() {
		return createDt;
	}

	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "OrderRefundVO [orderNumber=" + orderNumber + ", merchantName=" + merchantName + ", storeName="
				+ storeName + ", payTypeName=" + payTypeName + ", consumeFee=" + consumeFee + ", transNo=" + transNo
				+ ", createDt=" + createDt + ", status=" + status + "]";
	}

	public OrderRefundVO(MerchantOrder merchantOrder) {

		// A new formatter is made per call so SimpleDateFormat, which is not thread-safe, is never
		// shared. The pattern keeps year/month/day and drops the time of day.
		SimpleDateFormat sim = new SimpleDateFormat("yyyy/MM/dd");
		// Concatenation turns the fee into text. If the getter returns a null object, the field
		// becomes the text null rather than a null field.
		this.consumeFee = merchantOrder.getConsumeFee() + "";
		// If this check fails, createDt stays null.
		if (StringUtil.isNotEmpty(merchantOrder.getCreateDt())) {
			String format = sim.format(merchantOrder.getCreateDt());
			this.createDt = format;
		}
		this.merchantName = merchantOrder.getMerchantName();
		this.orderNumber = merchantOrder.getOrderNumber();
		this.payTypeName = merchantOrder.getPayTypeName();
		// Comparing from the literal side means a null status matches nothing. Codes 0 to 5 map to
		// trade success, trade failure, refund success, refund failure, refund in progress and
		// awaiting payment. Any other code leaves status null.
		if ("0".equals(merchantOrder.getStatus())) {
			status = "交易成功";
		} else if ("1".equals(merchantOrder.getStatus())) {
			status = "交易失败";
		} else if ("2".equals(merchantOrder.getStatus())) {
			status = "退款成功";
		} else if ("3".equals(merchantOrder.getStatus())) {
			status = "退款失败";
		} else if ("4".equals(merchantOrder.getStatus())) {
			status = "退款中";
		} else if ("5".equals(merchantOrder.getStatus())) {
			status = "待付款";
		}
		this.storeName = merchantOrder.getStoreName();
		this.transNo = merchantOrder.getTransNo();
	}
	

}
