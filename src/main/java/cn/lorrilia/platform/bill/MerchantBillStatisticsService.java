/*
 * Merchant bill statistics service whose one added method asks the mapper to insert a single day's
 * bill figures.
 */
package cn.lorrilia.platform.bill;

import cn.lorrilia.platform.entity.MerchantBillStatistics;
import cn.lorrilia.platform.mapper.MerchantBillStatisticsMapper;

import com.baomidou.mybatisplus.extension.service.IService;

public interface MerchantBillStatisticsService extends IService<MerchantBillStatistics> {

    /**
     * The day is passed as both start and end, so the insert covers exactly that one day.
     */
    default void saveDaysBill(String day) {
        ((MerchantBillStatisticsMapper) this.getBaseMapper()).insertDuringBill(day, day);
    }
}
