/*
 * Adds to the inherited order-split CRUD two single-row lookups, by merchant order number or by
 * order number.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantOrderSplit;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Select;

public interface MerchantOrderSplitMapper extends BaseMapper<MerchantOrderSplit> {
    /**
     * LIMIT 1 gives one row when several match and null when none do.
     */
    @Select("SELECT * from tb_pluss_merchant_order_split where mercOrderNo = #{mercOrderNo} limit 1")
    MerchantOrderSplit getByMercOrderNo(String mercOrderNo);

    /**
     * LIMIT 1 on orderNumber, so duplicates do not cause an error.
     */
    @Select("SELECT * from tb_pluss_merchant_order_split where orderNumber = #{orderNumber} limit 1")
    MerchantOrderSplit getByOrderNumber(String orderNumber);
}
