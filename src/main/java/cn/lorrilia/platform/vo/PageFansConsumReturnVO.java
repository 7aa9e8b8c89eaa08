/*
 * Serializable holder that pairs one page of Fans results with two day totals, set and read only
 * through its getters and setters.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.entity.Fans;

import java.io.Serializable;

public class PageFansConsumReturnVO  implements Serializable{
	
private static final long serialVersionUID = 1L;
	
	/**
	 * The setter stores the given PageInfo reference as is.
	 */
	private PageInfo<Fans> pageInfo;
	
	/**
	 * These boxed Doubles stay null until set, so a caller adding to them must check for null
	 * first.
	 */
	private Double fansReturnMoneyNowDayCount;
	
	private Double fansConsumMonyNowDayCount;

	public PageInfo<Fans> getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo<Fans> pageInfo) {
		this.pageInfo = pageInfo;
	}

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
