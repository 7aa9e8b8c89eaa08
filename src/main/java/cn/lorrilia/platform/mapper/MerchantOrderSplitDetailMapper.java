/*
 * Adds to the inherited split-detail CRUD a lookup on order number and merchant code together.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantOrderSplitDetail;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface MerchantOrderSplitDetailMapper extends BaseMapper<MerchantOrderSplitDetail> {
    /**
     * There is no LIMIT, so if more than one row matches, MyBatis throws for this single-object
     * return; with no match it returns null.
     */
    @Select("SELECT * FROM tb_pluss_merchant_order_split_detail WHERE  orderNumber = #{orderNumber} and merchantCode = #{merchantCode} ")
    MerchantOrderSplitDetail getByOrderNumberAndMerchantCode(@Param("orderNumber") String orderNumber, @Param("merchantCode") String merchantCode);
}
