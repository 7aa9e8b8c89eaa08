/*
 * Carries the filter parameters of a transaction summary query (merchant, stores, staff, pay
 * types, time status and order type) as plain string fields with getters and setters; each field
 * named as a list is held as a single string rather than a collection.
 */
package cn.lorrilia.platform.dto;

import java.io.Serializable;

public class SummaryOfWaterDTO implements Serializable {
	/**
	 * Fixed at 1 so that Java serialization treats differently shaped copies of this class as
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String merchantCode;
	/* 店铺ID列表 */
	private String storeIdList;
	private String staffCodeList;
	private String payTypeCodeList;
	/* 时间状态 */
	private String timeStatus;
	/* 订单类型 */
	private String orderType;

	public String getStoreIdList() {
		return storeIdList;
	}

	public void setStoreIdList(String storeIdList) {
		this.storeIdList = storeIdList;
	}

	public String getStaffCodeList() {
		return staffCodeList;
	}

	public void setStaffCodeList(String staffCodeList) {
		this.staffCodeList = staffCodeList;
	}

	public String getPayTypeCodeList() {
		return payTypeCodeList;
	}

	public void setPayTypeCodeList(String payTypeCodeList) {
		this.payTypeCodeList = payTypeCodeList;
	}

	public String getTimeStatus() {
		return timeStatus;
	}

	public void setTimeStatus(String timeStatus) {
		this.timeStatus = timeStatus;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	/**
	 * The text covers merchantCode through timeStatus; orderType is not part of it.
	 */
	@Override
	public String toString() {
		return "SummaryOfWaterDTO [merchantCode=" + merchantCode + ", storeIdList=" + storeIdList + ", staffCodeList="
				+ staffCodeList + ", payTypeCodeList=" + payTypeCodeList + ", timeStatus=" + timeStatus + "]";
	}
}
