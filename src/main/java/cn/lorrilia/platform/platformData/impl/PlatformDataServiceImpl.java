/*
 * Produces platform operating statistics from mapper queries. Most methods hand the mapper's
 * result through unchanged. censusPlatformData builds the previous day's snapshot by merging the
 * trade, refund and new-account query results into one record stamped with that date. It inserts
 * that record, and on later calls it returns the stored row instead of recomputing.
 */
package cn.lorrilia.platform.platformData.impl;

import cn.lorrilia.platform.entity.PlatformData;
import cn.lorrilia.platform.mapper.PlatformDataMapper;
import cn.lorrilia.platform.platformData.PlatformDataService;
import cn.lorrilia.platform.util.DateUtils;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class PlatformDataServiceImpl extends ServiceImpl<PlatformDataMapper, PlatformData> implements PlatformDataService {

    /**** {@inheritDoc} */

    @Override
    public PlatformData getYestDayPlatformData() {

        return this.baseMapper.getYestDayPlatformData();
    }

    @Override
    public PlatformData getYestDayPlatformRefundData() {
        return this.baseMapper.getYestDayPlatformRefundData();
    }

    @Override
    public PlatformData getYestDayPlatformAddData() {
        return this.baseMapper.getYestDayPlatformAddData();
    }

    /**** {@inheritDoc} */

    @Override
    public PlatformData censusPlatformData() {
        // The string form of yesterday's date is both the lookup key here and the operatDate
        // stored below, so the two always use the same format.
        Date frontDate = DateUtils.add(Calendar.DAY_OF_MONTH, DateUtils.currentDate(), -1);
        String frontStr = DateUtils.toString(frontDate);
        QueryWrapper<PlatformData> queryWrapper = new QueryWrapper<PlatformData>().eq("operatDate", frontStr);
        PlatformData data = this.baseMapper.selectOne(queryWrapper);
        // Returning an existing snapshot stops repeated calls on the same day from inserting it
        // again.
        if (data != null) {
            return data;
        }

        // The trade figures form the base record; the refund and new-account results only
        // contribute the fields copied onto it below.
        PlatformData oData = this.baseMapper.getYestDayPlatformData();
        PlatformData rData = this.baseMapper.getYestDayPlatformRefundData();
        PlatformData aData = this.baseMapper.getYestDayPlatformAddData();
        // Actual amount is profit less share and fans amounts, rounded half-up to 2 places, e.g.
        // 100.005 - 20 - 30 = 50.005 becomes 50.01.
        BigDecimal actualAmt = oData.getProfitAmt().subtract(oData.getShareAmt()).subtract(oData.getFansAmt()).setScale(2, RoundingMode.HALF_UP);
        oData.setActualAmt(actualAmt);



        // The refund totals, overall and per payment channel, come from the separate refund query.
        oData.setRefundAmt(rData.getRefundAmt());
        oData.setAliRefundAmt(rData.getAliRefundAmt());
        oData.setWxRefundAmt(rData.getWxRefundAmt());
        oData.setYsfRefundAmt(rData.getYsfRefundAmt());

        oData.setPromoterNum(aData.getPromoterNum());
        oData.setMemberNum(aData.getMemberNum());
        oData.setStoreNum(aData.getStoreNum());

        // Stamping the date before the insert is what lets the lookup at the top find this row on
        // the next call.
        oData.setOperatDate(frontStr);
        this.baseMapper.insert(oData);
        return oData;
    }

    @Override
    public List<Map<String, Object>> getChartTransCountData() {
        return this.baseMapper.getChartTransCountData();
    }

    @Override
    public List<Map<String, Object>> getChartChannelCountData() {
        return this.baseMapper.getChartChannelCountData();
    }
}
