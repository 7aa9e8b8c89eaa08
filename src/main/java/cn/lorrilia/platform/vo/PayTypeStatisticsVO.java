/*
 * Plain holder for one per-pay-type row: a name with its order count and fee.
 */
package cn.lorrilia.platform.vo;

public class PayTypeStatisticsVO {

	private String payTypeName;
	/**
	 * Count and fee are kept as strings, so any number formatting happens before they are set.
	 */
	private String orderCount;
	private String orderFee;
	
	
	
	public String getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public String getOrderFee() {
		return orderFee;
	}
	public void setOrderFee(String orderFee) {
		this.orderFee = orderFee;
	}
	public String getPayTypeName() {
		return payTypeName;
	}
	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}
	
	
}
