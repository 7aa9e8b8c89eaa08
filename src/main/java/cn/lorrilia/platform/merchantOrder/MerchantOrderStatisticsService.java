/*
 * Maintains precomputed order statistics through MyBatis-Plus. untilLastMonth rebuilds the
 * per-month rows and then the single all-time row. The two getters read a parent's direct or
 * indirect totals for a month and replace missing values with zero. Monthly rows and the all-time
 * row share one table and are told apart by start date; the all-time row uses a fixed sentinel
 * start.
 */
package cn.lorrilia.platform.merchantOrder;

import cn.lorrilia.platform.entity.MerchantOrderStatistics;
import cn.lorrilia.platform.mapper.MerchantOrderStatisticsMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

import org.apache.ibatis.annotations.Param;

public interface MerchantOrderStatisticsService extends IService<MerchantOrderStatistics> {

    /**
     * The rebuild starts from this month when no monthly row exists yet.
     */
    public static final LocalDate INIT_START_DATE = LocalDate.of(2020,1,1);

    /**
     * 从最近一条月度统计的起始月开始逐月重建统计，最后重建全量统计
     */
    public default void untilLastMonth() {
        BaseMapper<MerchantOrderStatistics> baseMapper = this.getBaseMapper();
        LambdaQueryWrapper<MerchantOrderStatistics> qWrapper = new LambdaQueryWrapper();
        // Excluding the sentinel start date keeps the all-time row out of the search for the
        // newest monthly row.
        qWrapper.ne(MerchantOrderStatistics::getStartDate, "1970-01-01");
        qWrapper.orderByDesc(MerchantOrderStatistics::getCreateTime).last("limit 1");
        MerchantOrderStatistics entity = baseMapper.selectOne(qWrapper);
        Calendar calendar = Calendar.getInstance();
        // Restarting at the newest row's own start date means that month is recomputed along with
        // every later one.
        calendar.setTime(entity != null ?
                Date.from(entity.getStartDate().atStartOfDay(ZoneId.systemDefault()).toInstant()) :
                Date.from(INIT_START_DATE.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        Date startDate = calendar.getTime();
        Date now = new Date();
        // compareTo(now) < 1 means the start is on or before now, so the current, unfinished month
        // is also built. Each pass moves the calendar one month ahead for the next start, then
        // back one day for the end. A window that starts on the first of a month therefore ends on
        // that month's last day.
        while(startDate.compareTo(now) < 1) {
            calendar.add(Calendar.MONTH, 1);
            Date nextStartDate = calendar.getTime();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date endDate = calendar.getTime();
            // Deleting the month's rows before inserting means a rerun replaces that month's rows
            // rather than duplicating them.
            LambdaQueryWrapper<MerchantOrderStatistics> removeWrapper = Wrappers.lambdaQuery();
            removeWrapper.eq(MerchantOrderStatistics::getStartDate, startDate);
            baseMapper.delete(removeWrapper);
            try {
                ((MerchantOrderStatisticsMapper) baseMapper).insertStatistics(startDate, endDate);
            } catch(Exception e) {
                // An insert failure stops the rebuild and is passed to the caller; the rows for
                // this month were already deleted, so a rerun rebuilds it again.
                throw new RuntimeException(e);
            }
            startDate = nextStartDate;
            // The calendar is reset to the next start because it was moved back a day to compute
            // the end date.
            calendar.setTime(nextStartDate);
        }
        // The all-time row is deleted and reinserted only after every month has been rebuilt.
        LambdaQueryWrapper<MerchantOrderStatistics> dWrapper = Wrappers.lambdaQuery();
        dWrapper.eq(MerchantOrderStatistics::getStartDate, "1970-01-01");
        dWrapper.eq(MerchantOrderStatistics::getEndDate, "2099-12-31");
        baseMapper.delete(dWrapper);
        ((MerchantOrderStatisticsMapper) baseMapper).insertAllStatics();
    }

    public default MerchantOrderStatistics getDirectTotal(@Param("pId") String pId, @Param("month") String month) {
        MerchantOrderStatistics res = ((MerchantOrderStatisticsMapper) this.getBaseMapper()).selectDirectTotal(pId, month);
        // A missing row or missing fields come back as zero, so callers can add and compare totals
        // without null checks.
        if(res == null) {
            res = new MerchantOrderStatistics();
            res.setTotalFee(BigDecimal.ZERO);
            res.setCount(0);
            return res;
        }
        if(res.getTotalFee() == null) {
            res.setTotalFee(BigDecimal.ZERO);
        }
        if(res.getCount() == null) {
            res.setCount(0);
        }
        return res;
    }

    public default MerchantOrderStatistics getIndirectTotal(@Param("pId") String pId, @Param("month") String month) {
        MerchantOrderStatistics res = ((MerchantOrderStatisticsMapper) this.getBaseMapper()).selectIndirectTotal(pId, month);
        if(res == null) {
            res = new MerchantOrderStatistics();
            res.setTotalFee(BigDecimal.ZERO);
            res.setCount(0);
            return res;
        }
        if(res.getTotalFee() == null) {
            res.setTotalFee(BigDecimal.ZERO);
        }
        if(res.getRetFee() == null) {
            res.setRetFee(BigDecimal.ZERO);
        }
        if(res.getCount() == null) {
            res.setCount(0);
        }
        // Returned fees are netted out of the total: a total of 500 with 120 returned gives 380.
        // The empty result returned earlier sets only the total and the count.
        res.setTotalFee(res.getTotalFee().subtract(res.getRetFee()));
        return res;
    }
}
