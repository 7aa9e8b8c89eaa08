/*
 * Reads points that users have spent: a spent total and a paged detail list.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserIntegralUse;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;

public interface UserIntegralUseMapper extends BaseMapper<UserIntegralUse> {
    /**
     * The date filter is passed as a string, and a null date is left for the mapped SQL to handle.
     */
    BigDecimal getUseIntegral(@Param("userId") Serializable userId, @Param("date") String date);

    /**
     * 用户积分使用明细列表
     * @param entity
     * @return
     */
    Page pageInfo(Page<UserIntegralUse> page,@Param("entity") UserIntegralUse entity);
}
