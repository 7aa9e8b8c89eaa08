/*
 * Reads delivery tracking rows from tb_pluss_merc_order_express_detail by order number or by
 * express number, newest first.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MercOrderExpressDetail;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 商品配送动态表 Mapper 接口
 * </p>
 *
 */
public interface MercOrderExpressDetailMapper extends BaseMapper<MercOrderExpressDetail> {

    /**
     * Sorting by id descending puts the most recently inserted tracking entry at the head of the
     * list.
     */
    @Select("SELECT * FROM tb_pluss_merc_order_express_detail where orderNo = #{orderNo} order by id desc ")
    List<MercOrderExpressDetail> getByOrderNo(String orderNo);

    /**
     * Same ordering as getByOrderNo, keyed on expressNo instead.
     */
    @Select("SELECT * FROM tb_pluss_merc_order_express_detail where expressNo = #{expressNo} order by id desc ")
    List<MercOrderExpressDetail> getByExpressNo(String expressNo);
}
