/*
 * Turns a MerchantOrder into a display row in which every field is text. The fee becomes a string,
 * the creation time is formatted as year/month/day, and numeric status codes become Chinese
 * labels. The constructor does all of this conversion once. Setters then let callers overwrite any
 * field, and equals and hashCode both cover all seven fields, so equal objects give equal hashes.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.util.StringUtil;

import java.text.SimpleDateFormat;

public class MerchantOrderDVO {

	// 订单号
	private String orderNumber;

	private String merchantName;
	

	// 门店名称
	private String storeName;

	// 支付方式
	private String payTypeName;

	// 交易金额
	private String consumeFee;

	// 交易时间
	private String createDt;
	
	/**
	 * Holds a label such as failed, succeeded or awaiting payment; it stays null when the order's
	 * status is not one of the codes "0" to "5".
	 */
	private String status;
	
	
	@Override
	public String toString() {
		return "MerchantOrderVO [orderNumber=" + orderNumber + ", merchantName=" + merchantName + ", storeName="
				+ storeName + ", payTypeName=" + payTypeName + ", consumeFee=" + consumeFee + ", createDt=" + createDt
				+ ", status=" + status + "]";
	}

	public MerchantOrderDVO(MerchantOrder merchantOrder) {
		// A new formatter on each call keeps the non-thread-safe SimpleDateFormat from being
		// shared between threads; the pattern drops the time of day.
		SimpleDateFormat sim = new SimpleDateFormat("yyyy/MM/dd");
		// Concatenating with an empty string gives the value's text form; a null reference becomes
		// the text null rather than staying null.
		this.consumeFee = merchantOrder.getConsumeFee()+"";
		
		// When this check fails, createDt is left null instead of holding a formatted date.
		if(StringUtil.isNotEmpty(merchantOrder.getCreateDt())) {
			String format = sim.format(merchantOrder.getCreateDt());
			this.createDt = format;
		}
		this.merchantName = merchantOrder.getMerchantName();
		this.orderNumber = merchantOrder.getOrderNumber();
		this.payTypeName = merchantOrder.getPayTypeName();
		// Putting the literal first means a null status does not throw; a null or unknown code
		// skips every branch.
		if("0".equals(merchantOrder.getStatus())) {
			this.status = "交易失败";
		}else if("1".equals(merchantOrder.getStatus())){
			this.status = "交易成功";
		}else if("2".equals(merchantOrder.getStatus())){
			this.status = "退款成功";
		}else if("3".equals(merchantOrder.getStatus())){
			this.status = "退款失败";
		}else if("4".equals(merchantOrder.getStatus())){
			this.status = "退款中";
		}else if("5".equals(merchantOrder.getStatus())){
			this.status = "待付款";
		}
			
		this.storeName = merchantOrder.getStoreName();
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public String getConsumeFee() {
		return consumeFee;
	}

	public String getCreateDt() {
		return createDt;
	}

	public String getStatus() {
		return status;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public void setConsumeFee(String consumeFee) {
		this.consumeFee = consumeFee;
	}

	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof MerchantOrderDVO)) return false;
		MerchantOrderDVO other = (MerchantOrderDVO) o;
		// Asking the other object's canEqual keeps equality symmetric when a subclass overrides
		// canEqual to reject this type.
		if (!other.canEqual((Object) this)) return false;
		Object this$orderNumber = getOrderNumber();
		Object other$orderNumber = other.getOrderNumber();
		// A field pair matches when both values are null or when equals on this side returns true;
		// the first mismatch returns false.
		if (this$orderNumber == null ? other$orderNumber != null : !this$orderNumber.equals(other$orderNumber)) return false;
		Object this$merchantName = getMerchantName();
		Object other$merchantName = other.getMerchantName();
		if (this$merchantName == null ? other$merchantName != null : !this$merchantName.equals(other$merchantName))
			return false;
		Object this$storeName = getStoreName();
		Object other$storeName = other.getStoreName();
		if (this$storeName == null ? other$storeName != null : !this$storeName.equals(other$storeName)) return false;
		Object this$payTypeName = getPayTypeName();
		Object other$payTypeName = other.getPayTypeName();
		if (this$payTypeName == null ? other$payTypeName != null : !this$payTypeName.equals(other$payTypeName))
			return false;
		Object this$consumeFee = getConsumeFee();
		Object other$consumeFee = other.getConsumeFee();
		if (this$consumeFee == null ? other$consumeFee != null : !this$consumeFee.equals(other$consumeFee)) return false;
		Object this$createDt = getCreateDt();
		Object other$createDt = other.getCreateDt();
		if (this$createDt == null ? other$createDt != null : !this$createDt.equals(other$createDt)) return false;
		Object this$status = getStatus();
		Object other$status = other.getStatus();
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof MerchantOrderDVO;
	}

	@Override
	public int hashCode() {
		int PRIME = 59;
		// Each field folds in as result*59 plus its hash, with 43 used for a null field. With all
		// fields null, the first two steps give 1*59+43=102 and 102*59+43=6061; int arithmetic
		// wraps silently on overflow.
		int result = 1;
		Object $orderNumber = getOrderNumber();
		result = result * 59 + ($orderNumber == null ? 43 : $orderNumber.hashCode());
		Object $merchantName = getMerchantName();
		result = result * 59 + ($merchantName == null ? 43 : $merchantName.hashCode());
		Object $storeName = getStoreName();
		result = result * 59 + ($storeName == null ? 43 : $storeName.hashCode());
		Object $payTypeName = getPayTypeName();
		result = result * 59 + ($payTypeName == null ? 43 : $payTypeName.hashCode());
		Object $consumeFee = getConsumeFee();
		result = result * 59 + ($consumeFee == null ? 43 : $consumeFee.hashCode());
		Object $createDt = getCreateDt();
		result = result * 59 + ($createDt == null ? 43 : $createDt.hashCode());
		Object $status = getStatus();
		result = result * 59 + ($status == null ? 43 : $status.hashCode());
		return result;
	}
}
