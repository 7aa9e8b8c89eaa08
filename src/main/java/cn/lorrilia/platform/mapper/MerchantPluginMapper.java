/*
 * Adds two plugin lookups to the inherited CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantPlugin;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

public interface MerchantPluginMapper extends BaseMapper<MerchantPlugin> {
    /**
     * A lone unannotated argument; returns one plugin or null.
     */
    MerchantPlugin selectValidMerchantPlugin(String merchantCode);

    /**
     * Takes no parameters; returns every row the statement selects.
     */
    List<MerchantPlugin> getRyxNoCertMerchant();
}
