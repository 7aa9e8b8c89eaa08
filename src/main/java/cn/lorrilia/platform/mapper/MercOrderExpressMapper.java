/*
 * Looks up a single delivery record in tb_pluss_merc_order_express by order number, logistics
 * number or express number.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MercOrderExpress;
import cn.lorrilia.platform.vo.MercOrderExpressVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 商品配送信息表 Mapper 接口
 * </p>
 *
 */
public interface MercOrderExpressMapper extends BaseMapper<MercOrderExpress> {

    /**
     * Columns map onto the VO type. Because the method returns a single object, MyBatis throws if
     * more than one row matches and returns null when none does.
     */
    @Select("SELECT * FROM tb_pluss_merc_order_express WHERE orderNo = #{orderNo} ")
    MercOrderExpressVO getByOrderNo(String orderNo);

    @Select("SELECT * FROM tb_pluss_merc_order_express WHERE logistNo = #{logistNo} ")
    MercOrderExpress getByLogistNo(String logistNo);

    /**
     * Has the same one-row expectation and VO mapping as getByOrderNo.
     */
    @Select("SELECT * FROM tb_pluss_merc_order_express WHERE expressNo = #{expressNo} ")
    MercOrderExpressVO getByExpressNo(String expressNo);
}
