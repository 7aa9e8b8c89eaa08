/*
 * Adds a batch update and a change-list query to the inherited rate CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantRate;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 商户费率变化表
 */
@Mapper
public interface MerchantRateMapper extends BaseMapper<MerchantRate> {
    /**
     * The list is exposed as list for the statement to iterate.
     */
    void batchUpdateRate(@Param("list") List<MerchantRate> merchantRateList);

    /**
     * Takes no parameters; returns every row the statement selects.
     */
    List<MerchantRate> selectRyxRateChangeList();
}
