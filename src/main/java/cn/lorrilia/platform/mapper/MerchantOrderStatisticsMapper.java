/*
 * Fills the statistics table through insert statements and reads per-month direct and indirect
 * totals.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantOrderStatistics;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.Date;

import org.apache.ibatis.annotations.Param;

public interface MerchantOrderStatisticsMapper extends BaseMapper<MerchantOrderStatistics> {

    /**
     * The returned int is the number of rows the statement inserted for the date range.
     */
    int insertStatistics(@Param("startDate") Date startDate, @Param("endDate") Date endDate);

    /**
     * Takes no range, so any window it covers is set inside the bound statement.
     */
    int insertAllStatics();

    /**
     * Both arguments, including month as a string, are passed by name to the statement.
     */
    MerchantOrderStatistics selectDirectTotal(@Param("pId") String pId, @Param("month") String month);

    /**
     * Same inputs as selectDirectTotal, bound to a separate statement.
     */
    MerchantOrderStatistics selectIndirectTotal(@Param("pId") String pId, @Param("month") String month);

}
