package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.CashAccount;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 现金账户明细表 Mapper 接口
 * </p>
 *
 */
public interface CashAccountMapper extends BaseMapper<CashAccount> {

}
