/*
 * Exposes only the CRUD that BaseMapper inherits for UserManageProfit.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserManageProfit;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface UserManageProfitMapper extends BaseMapper<UserManageProfit> {
}
