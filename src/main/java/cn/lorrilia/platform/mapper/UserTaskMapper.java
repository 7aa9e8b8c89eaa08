/*
 * Exposes only the CRUD that BaseMapper inherits for UserTask.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserTask;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface UserTaskMapper extends BaseMapper<UserTask> {
}
