/*
 * Adds one settle-date total to inherited MyBatis-Plus CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MakeMoney;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.math.BigDecimal;

/**
 * <p>
 * 智能赚钱表 Mapper 接口
 * </p>
 *
 */
public interface MakeMoneyMapper extends BaseMapper<MakeMoney> {

    /**
     * The sum is a BigDecimal object that can be null.
     */
    BigDecimal getCountNowDateSettleAmt(String settleDate);
}
