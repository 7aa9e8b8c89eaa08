/*
 * Serializable result that bundles a page of Fans with a money total and a count. Its toString
 * prints all three, including the page through PageInfo's own toString.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.entity.Fans;

import java.io.Serializable;

public class PageFansVO implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields have package access, so other classes in this package can read or write them
	 * without the accessors.
	 */
	PageInfo<Fans> pageInfo;
	
	Double fansDealMoney; 
	
	Integer fansCount;

	public PageInfo<Fans> getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo<Fans> pageInfo) {
		this.pageInfo = pageInfo;
	}

	public Double getFansDealMoney() {
		return fansDealMoney;
	}

	public void setFansDealMoney(Double fansDealMoney) {
		this.fansDealMoney = fansDealMoney;
	}

	public Integer getFansCount() {
		return fansCount;
	}

	public void setFansCount(Integer fansCount) {
		this.fansCount = fansCount;
	}

	@Override
	public String toString() {
		return "PageFansVO [pageInfo=" + pageInfo + ", fansDealMoney=" + fansDealMoney + ", fansCount=" + fansCount
				+ "]";
	}
	
	
	
	
	

}
