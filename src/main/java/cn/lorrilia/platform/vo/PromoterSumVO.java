/*
 * Holds one promoter's user name with three money figures, each a plain get and set with no
 * derivation between them.
 */
package cn.lorrilia.platform.vo;

public class PromoterSumVO {

	private String userName;
	
	private Double shareMoney;
	
	private Double cashMoney;
	
	/**
	 * allowCashMoney is not computed from shareMoney and cashMoney here. Callers supply it, and
	 * unset Doubles read as null.
	 */
	private Double allowCashMoney;

	public Double getShareMoney() {
		return shareMoney;
	}

	public void setShareMoney(Double shareMoney) {
		this.shareMoney = shareMoney;
	}

	public Double getCashMoney() {
		return cashMoney;
	}

	public void setCashMoney(Double cashMoney) {
		this.cashMoney = cashMoney;
	}

	public Double getAllowCashMoney() {
		return allowCashMoney;
	}

	public void setAllowCashMoney(Double allowCashMoney) {
		this.allowCashMoney = allowCashMoney;
	}

	
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
