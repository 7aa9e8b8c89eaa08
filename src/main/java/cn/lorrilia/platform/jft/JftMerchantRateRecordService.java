/*
 * Adds handlers for a successful or failed rate change to MyBatis-Plus CRUD for rate records.
 */
package cn.lorrilia.platform.jft;

import cn.lorrilia.platform.entity.JftMerchantRateRecord;

import com.baomidou.mybatisplus.extension.service.IService;

public interface JftMerchantRateRecordService extends IService<JftMerchantRateRecord> {

    /**
     * 签约改费率
     * @param record
     */
    void onSuccess(JftMerchantRateRecord record);

    void onFail(JftMerchantRateRecord record);
}
