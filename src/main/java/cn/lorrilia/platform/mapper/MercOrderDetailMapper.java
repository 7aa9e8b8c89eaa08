/*
 * Reads merchant order detail rows from tb_pluss_merc_order_detail. On top of the inherited CRUD
 * it adds a refund total per order, a paged admin query driven by a condition object, and a lookup
 * by order number plus code.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MercOrderDetail;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 商家交易订单详情 Mapper 接口
 * </p>
 */
public interface MercOrderDetailMapper extends BaseMapper<MercOrderDetail> {

    /**
     * Sums refundAmt over the order's rows whose status is '03'. IFNULL turns the NULL that SUM
     * gives when no row matches into 0, so an order with no such rows yields 0 rather than null.
     */
    @Select("SELECT IFNULL(SUM(refundAmt),0) FROM tb_pluss_merc_order_detail WHERE orderNo = #{orderNo} AND status = '03'  ")
    BigDecimal getUseRefundAmtByOrderNo(String orderNo);


    /**
     * 后台分页查询商家交易订单详情信息
     * @param page
     * @param mercOrderDetail
     * @return
     */
    Page<MercOrderDetail> pageInfo(Page<MercOrderDetail> page, @Param("condition") MercOrderDetail mercOrderDetail);

    @Select("SELECT * FROM tb_pluss_merc_order_detail WHERE  orderNo = #{orderNo} and `code` = #{code}")
    List<MercOrderDetail> listByOrderNoAndCode(@Param("orderNo") String parentOrderNo,@Param("code") String code);
}
