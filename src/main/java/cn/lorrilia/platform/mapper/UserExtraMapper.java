/*
 * Exposes only the CRUD that BaseMapper inherits for UserExtra.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserExtra;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface UserExtraMapper extends BaseMapper<UserExtra> {
}
