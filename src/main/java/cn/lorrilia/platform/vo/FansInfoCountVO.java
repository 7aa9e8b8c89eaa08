/*
 * Carries two same-day totals, the share amount and the transaction amount, as nullable Doubles.
 */
package cn.lorrilia.platform.vo;

import java.io.Serializable;

public class FansInfoCountVO implements Serializable {

	/**
	 * Fixed version id, so stored serialized forms still read back while the fields stay as they
	 * are.
	 */
	private static final long serialVersionUID = 1L;

	//分享金额当天统计
	private Double fansReturnMoneyNowDayCount;
	
	//交易金额当天统计
	private Double fansConsumMonyNowDayCount;

	/**
	 * Returns null when no total was set, not zero.
	 */
	public Double getFansReturnMoneyNowDayCount() {
		return fansReturnMoneyNowDayCount;
	}

	public void setFansReturnMoneyNowDayCount(Double fansReturnMoneyNowDayCount) {
		this.fansReturnMoneyNowDayCount = fansReturnMoneyNowDayCount;
	}

	public Double getFansConsumMonyNowDayCount() {
		return fansConsumMonyNowDayCount;
	}

	public void setFansConsumMonyNowDayCount(Double fansConsumMonyNowDayCount) {
		this.fansConsumMonyNowDayCount = fansConsumMonyNowDayCount;
	}
}
