/*
 * Exposes only the CRUD that BaseMapper inherits for UserAreaRewardFlow.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserAreaRewardFlow;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface UserAreaRewardFlowMapper extends BaseMapper<UserAreaRewardFlow> {
}
