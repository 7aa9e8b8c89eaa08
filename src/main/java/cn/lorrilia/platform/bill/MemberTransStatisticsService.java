/*
 * Member transaction bill statistics. saveDaysBill asks the mapper to insert figures for one day.
 * currentDuringBill works out the date range for the current day, week, month or year and reads
 * the member's totals for it, with null amounts replaced by zero.
 */
package cn.lorrilia.platform.bill;

import cn.hutool.core.date.DateUtil;
import cn.lorrilia.platform.entity.MemberTransStatistics;
import cn.lorrilia.platform.mapper.MemberTransStatisticsMapper;

import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public interface MemberTransStatisticsService extends IService<MemberTransStatistics> {

    /**
     * The same day string is passed as both start and end, so the mapper inserts a range of
     * exactly one day.
     */
    default void saveDaysBill(String day) {
        ((MemberTransStatisticsMapper) this.getBaseMapper()).insertDuringBill(day, day);
    }

    /**
     * 本日、本周、本月、本年账单
     */
    default MemberTransStatistics currentDuringBill(MemberTransStatistics condition) {
        // Type 2 selects the current week, 3 the month and 4 the year, and any other value selects
        // today; the week bounds are Hutool's defaults.
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate, endDate;
        switch (condition.getType()) {
            case 2:
                startDate = DateUtil.beginOfWeek(currentDate).toJdkDate();
                endDate = DateUtil.endOfWeek(currentDate);
                break;
            case 3:
                startDate = DateUtil.beginOfMonth(currentDate).toJdkDate();
                endDate = DateUtil.endOfMonth(currentDate);
                break;
            case 4:
                startDate = DateUtil.beginOfYear(currentDate).toJdkDate();
                endDate = DateUtil.endOfYear(currentDate);
                break;
            default:
                startDate = DateUtil.beginOfDay(currentDate).toJdkDate();
                // For a single day start and end format to the same yyyy-MM-dd string.
                endDate = startDate;
        }
        // Both bounds are cut to yyyy-MM-dd, so the time of day is dropped; for type 3 this gives
        // the first and last day of the current month. condition must carry a userId, or toString
        // throws.
        MemberTransStatistics result = ((MemberTransStatisticsMapper) this.getBaseMapper()).selectOneDuringBill(sdf.format(startDate), sdf.format(endDate), condition.getUserId().toString());
        // With no row for the range, an empty entity is returned so the caller always gets zero
        // amounts rather than null.
        if (result == null) {
            result = new MemberTransStatistics();
        }
        // Each amount is either set to zero when null or rounded to two decimals HALF_UP, for
        // example 12.345 becomes 12.35.
        if (result.getConsumeAmount() == null) {
            result.setConsumeAmount(BigDecimal.ZERO);
        } else {
            result.setConsumeAmount(result.getConsumeAmount().setScale(2, RoundingMode.HALF_UP));
        }
        if (result.getGiveAmount() == null) {
            result.setGiveAmount(BigDecimal.ZERO);
        } else {
            result.setGiveAmount(result.getGiveAmount().setScale(2, RoundingMode.HALF_UP));
        }
        if (result.getRechargeAmount() == null) {
            result.setRechargeAmount(BigDecimal.ZERO);
        } else {
            result.setRechargeAmount(result.getRechargeAmount().setScale(2, RoundingMode.HALF_UP));
        }
        return result;
    }

}
