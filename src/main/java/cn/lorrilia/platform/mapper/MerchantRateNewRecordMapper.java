/*
 * Reads rate-change records by user or merchant within a channel, and lists pending changes.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantRateNewRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MerchantRateNewRecordMapper extends BaseMapper<MerchantRateNewRecord> {

    /**
     * Returns one record or null for the user and channel.
     */
    MerchantRateNewRecord selectLastExaminedDataByUserId(@Param("userId") String userId, @Param("channel") String channel);

    /**
     * Same as the user form, keyed on merchant code.
     */
    MerchantRateNewRecord selectLastExaminedDataByMerchantCode(@Param("merchantCode") String merchantCode, @Param("channel") String channel);

    /**
     * Single result, with merchant code and channel bound by name.
     */
    MerchantRateNewRecord selectValidDataByMerchantCode(@Param("merchantCode") String merchantCode, @Param("channel") String channel);

    /**
     * Takes no parameters; returns every row the statement selects.
     */
    List<MerchantRateNewRecord> selectRyxRateChangeList();

    /**
     * Same form as the list above, bound to its own statement.
     */
    List<MerchantRateNewRecord> selectSxfRateChangeList();
}
