/*
 * MyBatis-Plus mapper for MerchantRejectDesc that adds one query for the next sort value.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantRejectDesc;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Select;

public interface MerchantRejectDescMapper extends BaseMapper<MerchantRejectDesc> {

    /**
     * Yields the highest sort plus one, or 1 on an empty table because max gives NULL; e.g. max 4
     * yields 5.
     */
    @Select("select IFNULL(max(sort)+1,1) from tb_pluss_merchant_reject_desc")
    Integer getMaxSort();
}
