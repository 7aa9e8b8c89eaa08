/*
 * Declares the points-usage service: generic CRUD from IService, plus summing a user's used
 * points, optionally for one date, and paging usage records.
 */
package cn.lorrilia.platform.userIntegralUse;

import cn.lorrilia.platform.entity.UserIntegralUse;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * 积分使用账户表 服务类
 * </p>
 *
 */
public interface UserIntegralUseService extends IService<UserIntegralUse> {

    BigDecimal getUseIntegral(Serializable userId, String date);

    /**
     * Passes a null date; how an absent date is handled is up to the implementation.
     */
    default public BigDecimal getUseIntegral(Serializable userId) {
        return getUseIntegral(userId, null);
    }

    Page pageInfo(Page<UserIntegralUse> page, UserIntegralUse query);

}
