/*
 * Reads a user's points: it can total them with optional date and audit-date filters, list
 * redemption records from the exchange shop, page point entries, and look one up by order number.
 * The one-argument total is a shortcut that calls the three-argument query with no filters.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserIntegral;
import cn.lorrilia.platform.other.JfShopIntegral;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Method SQL is bound by statement name, except getByOrderNumber, which is annotated.
 */
public interface UserIntegralMapper extends BaseMapper<UserIntegral> {

    /**
     * 获取兑换商店兑换记录
     * @param userId
     * @param type
     * @return
     */
    List<JfShopIntegral> list(@Param("userId") String userId, @Param("type") String type);

    /**
     * 获取总积分
     * @param userId 用户
     * @param date 日期
     * @param auditDate 审核时间
     * @return
     */
    BigDecimal getCountIntegral(@Param("userId") Serializable userId,@Param("date") String date,@Param("auditDate") String auditDate);

    /**
     * Forwards to the three-argument overload with date and auditDate as null, so the mapped SQL's
     * handling of null filters decides which entries count.
     */
    default BigDecimal getCountIntegral(@Param("userId") Serializable userId){
        return getCountIntegral(userId,null,null);
    }

    /**
     * 用户积分列表
     * @param entity
     * @return
     */
    Page<UserIntegral> pageInfo(Page<UserIntegral> page,@Param("entity") UserIntegral entity);

    /**
     * 根据订单号获取信息
     * @param orderNumber
     * @return
     */
    @Select("SELECT * FROM tb_pluss_user_integral WHERE orderNumber = #{orderNumber}")
    UserIntegral getByOrderNumber(String orderNumber);
}
