/*
 * Exposes only the CRUD that BaseMapper inherits for UserPushId.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserPushId;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface UserPushIdMapper extends BaseMapper<UserPushId> {
}
