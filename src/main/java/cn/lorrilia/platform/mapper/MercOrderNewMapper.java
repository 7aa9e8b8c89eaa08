/*
 * Reads merchant trade orders from tb_pluss_merc_order_new, either as a paged admin query driven
 * by a VO condition or as one order fetched by its number.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MercOrderNew;
import cn.lorrilia.platform.vo.MercOrderNewVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 商家交易订单表 Mapper 接口
 * </p>
 */
public interface MercOrderNewMapper extends BaseMapper<MercOrderNew> {


    /**
     * 后台分页查询商家交易订单信息
     * @param page
     * @param mercOrderNewVo
     * @return
     */
    Page<MercOrderNewVO> pageInfo(Page<MercOrderNewVO> page, @Param("condition") MercOrderNewVO mercOrderNewVo);

    @Select("SELECT * FROM tb_pluss_merc_order_new WHERE orderNo = #{orderNumber}")
    MercOrderNew getOrderByNo(String orderNo);
}
