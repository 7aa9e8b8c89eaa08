/*
 * Gives access to the merchant bill statistics table and adds one bulk insert over a date range.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantBillStatistics;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;

/**
 * 商家账单统计 Mapper 接口
 */
public interface MerchantBillStatisticsMapper extends BaseMapper<MerchantBillStatistics> {

	/**
	 * Inserts rows for the range from startDate to endDate, both passed as strings, and returns
	 * nothing.
	 */
	void insertDuringBill(@Param("startDate") String startDate, @Param("endDate") String endDate);
}
