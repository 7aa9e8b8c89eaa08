/*
 * Serializable carrier for ten Double money totals, each set and read through a plain getter and
 * setter. The class computes nothing and enforces no relation among the values, so consistency
 * between the day and overall sums rests with whoever fills it.
 */
package cn.lorrilia.platform.vo;

import java.io.Serializable;

public class PromoteFenRunVO  implements Serializable{
	
	/**
	 * A fixed serialVersionUID lets serialized instances still be read after recompiling, as long
	 * as field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a boxed Double that starts as null, not zero, so code summing or comparing
	 * these must handle null first.
	 */
	private Double sumMerchantNotAllowCashMoney;
	
	private Double sumMerChantAreadlyCash;
	
	private Double sumMerChantSuccessCash;
	
	/**
	 * allowCashMoney is stored independently; nothing here derives it from the other cash fields.
	 */
	private  Double allowCashMoney;
	
	/**
	 * Each share value is stored exactly as given, so any rounding must happen before the setter.
	 */
	private Double sumNowDayShareMoney;
	
	private Double sumAllShareMoney;
	
	private Double sumMerChantNowDayShareMoney;
	
	private Double sumMerChantAllShareMoney;
	
	/**
	 * The two Level fields are set separately from the other share sums, and no rule in this class
	 * links them.
	 */
	private Double  sumNowDayShareMoneyLevel;
	
	private Double  sumAllShareMoneyLevel;

	public Double getSumMerchantNotAllowCashMoney() {
		return sumMerchantNotAllowCashMoney;
	}

	public void setSumMerchantNotAllowCashMoney(Double sumMerchantNotAllowCashMoney) {
		this.sumMerchantNotAllowCashMoney = sumMerchantNotAllowCashMoney;
	}

	public Double getSumMerChantAreadlyCash() {
		return sumMerChantAreadlyCash;
	}

	public void setSumMerChantAreadlyCash(Double sumMerChantAreadlyCash) {
		this.sumMerChantAreadlyCash = sumMerChantAreadlyCash;
	}

	public Double getSumMerChantSuccessCash() {
		return sumMerChantSuccessCash;
	}

	public void setSumMerChantSuccessCash(Double sumMerChantSuccessCash) {
		this.sumMerChantSuccessCash = sumMerChantSuccessCash;
	}

	public Double getAllowCashMoney() {
		return allowCashMoney;
	}

	public void setAllowCashMoney(Double allowCashMoney) {
		this.allowCashMoney = allowCashMoney;
	}

	public Double getSumNowDayShareMoney() {
		return sumNowDayShareMoney;
	}

	public void setSumNowDayShareMoney(Double sumNowDayShareMoney) {
		this.sumNowDayShareMoney = sumNowDayShareMoney;
	}

	public Double getSumAllShareMoney() {
		return sumAllShareMoney;
	}

	public void setSumAllShareMoney(Double sumAllShareMoney) {
		this.sumAllShareMoney = sumAllShareMoney;
	}

	public Double getSumMerChantNowDayShareMoney() {
		return sumMerChantNowDayShareMoney;
	}

	public void setSumMerChantNowDayShareMoney(Double sumMerChantNowDayShareMoney) {
		this.sumMerChantNowDayShareMoney = sumMerChantNowDayShareMoney;
	}

	public Double getSumMerChantAllShareMoney() {
		return sumMerChantAllShareMoney;
	}

	public void setSumMerChantAllShareMoney(Double sumMerChantAllShareMoney) {
		this.sumMerChantAllShareMoney = sumMerChantAllShareMoney;
	}

	public Double getSumNowDayShareMoneyLevel() {
		return sumNowDayShareMoneyLevel;
	}

	public void setSumNowDayShareMoneyLevel(Double sumNowDayShareMoneyLevel) {
		this.sumNowDayShareMoneyLevel = sumNowDayShareMoneyLevel;
	}

	public Double getSumAllShareMoneyLevel() {
		return sumAllShareMoneyLevel;
	}

	public void setSumAllShareMoneyLevel(Double sumAllShareMoneyLevel) {
		this.sumAllShareMoneyLevel = sumAllShareMoneyLevel;
	}

	
}
