/*
 * Returns coupon rows tied to an order number as plain maps, on top of CRUD for the order view
 * type.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.vo.MerchantOrderVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MerchantOrderVOMapper extends BaseMapper<MerchantOrderVO> {
    /**
     * Each map is one result row keyed by column label.
     */
    List<Map<String,Object>> getOnlineCouponList(@Param("orderNumber") String orderNumber);

    /**
     * Same shape and argument as the online list.
     */
    List<Map<String,Object>> getOfflineCouponList(@Param("orderNumber") String orderNumber);
}
