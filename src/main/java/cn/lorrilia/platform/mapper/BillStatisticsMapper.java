/*
 * Runs five report queries that all filter by one merchant code and a date range. They return bill
 * statistics, an exported order list, member orders, member order statistics and staff statistics.
 * Each parameter is named with @Param, so the statements refer to merchantCode, startDate and
 * endDate directly.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.vo.BillStatisticsVO;
import cn.lorrilia.platform.vo.MemberOrderStatisticsVO;
import cn.lorrilia.platform.vo.MemberOrderVO;
import cn.lorrilia.platform.vo.MerchantOrderExportVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BillStatisticsMapper {
    /**
     * Returns a list, so a merchant with no bills in the range gives an empty list rather than
     * null.
     */
    List<BillStatisticsVO> selectBillStatistics(
            @Param("merchantCode") String merchantCode,
            @Param("startDate") Date startDate,
            @Param("endDate") Date endDate);
    List<MerchantOrderExportVO> selectBillList(
            @Param("merchantCode") String merchantCode,
            @Param("startDate") Date startDate,
            @Param("endDate") Date endDate);
    List<MemberOrderVO> selectMemberBillList(
            @Param("merchantCode") String merchantCode,
            @Param("startDate") Date startDate,
            @Param("endDate") Date endDate);
    List<MemberOrderStatisticsVO> selectMemberBillStatistics(
            @Param("merchantCode") String merchantCode,
            @Param("startDate") Date startDate,
            @Param("endDate") Date endDate);
    /**
     * Fills the same BillStatisticsVO type as selectBillStatistics but through its own statement,
     * so the two can group the same fields differently.
     */
    List<BillStatisticsVO> selectStaffBillStatistics(
            @Param("merchantCode") String merchantCode,
            @Param("startDate") Date startDate,
            @Param("endDate") Date endDate);
}
