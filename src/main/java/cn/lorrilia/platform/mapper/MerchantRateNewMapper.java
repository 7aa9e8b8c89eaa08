/*
 * Looks up current rates by user or merchant within a channel, and pages rates as maps or
 * entities.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantRateNew;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface MerchantRateNewMapper extends BaseMapper<MerchantRateNew> {

    /**
     * Returns a single record, or null if none matches the user and channel.
     */
    MerchantRateNew selectByUserId(@Param("userId") String userId, @Param("channel") String channel);

    /**
     * Same as selectByUserId, keyed on merchant code.
     */
    MerchantRateNew selectByMerchantCode(@Param("merchantCode") String merchantCode, @Param("channel") String channel);

    /**
     * Filters are exposed as condition, so the statement reads them as condition.key; each map is
     * one row of the page.
     */
    Page<Map<String, Object>> pageData(Page<Object> page, @Param("condition") Map<String, Object> param);

    /**
     * The lone page argument drives paging; the filters are fixed in the bound statement.
     */
    Page<MerchantRateNew> pageTempSxfRateNoChange(Page<MerchantRateNew> rateNewPage);

    /**
     * Same paging form as the method above.
     */
    Page<MerchantRateNew> pageTempRyxRateNoChange(Page<MerchantRateNew> rateNewPage);

    /**
     * Same paging form as the two methods above.
     */
    Page<MerchantRateNew> pageTempYsRateNoChange(Page<MerchantRateNew> rateNewPage);
}
