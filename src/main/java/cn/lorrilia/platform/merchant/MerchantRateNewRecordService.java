/*
 * Declares rate change records for merchants. Three defaults fetch one record per merchant and
 * channel through MerchantRateNewRecordMapper queries, one by user id and two by merchant code.
 * Implementations supply paging for the app and the handling of success and failure.
 */
package cn.lorrilia.platform.merchant;

import cn.lorrilia.platform.dto.MerchantRateNewRecordDTO;
import cn.lorrilia.platform.entity.MerchantRateNewRecord;
import cn.lorrilia.platform.mapper.MerchantRateNewRecordMapper;
import cn.lorrilia.platform.vo.MerchantRateNewRecordVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

public interface MerchantRateNewRecordService extends IService<MerchantRateNewRecord> {

    /**
     * Each default casts the base mapper to MerchantRateNewRecordMapper and passes the channel
     * through. The mapper's own query decides which record counts as the last examined or the
     * valid one.
     */
    public default MerchantRateNewRecord getExaminedDataByUserId(String userId, String channel) {
        return ((MerchantRateNewRecordMapper) getBaseMapper()).selectLastExaminedDataByUserId(userId, channel);
    }

    public default MerchantRateNewRecord getExaminedDataByMerchantCode(String merchantCode, String channel) {
        return ((MerchantRateNewRecordMapper) getBaseMapper()).selectLastExaminedDataByMerchantCode(merchantCode, channel);
    }

    public default MerchantRateNewRecord getValidRecordByMerchantCode(String merchantCode, String channel) {
        return ((MerchantRateNewRecordMapper) getBaseMapper()).selectValidDataByMerchantCode(merchantCode, channel);
    }

    public Page<MerchantRateNewRecordVO> apiPage(Page<MerchantRateNewRecord> page, MerchantRateNewRecordDTO merchantRateNewRecordDTO);

    public void onSuccess(MerchantRateNewRecord merchantRateNewRecord);

    public void onFail(MerchantRateNewRecord merchantRateNewRecord);
}
