/*
 * Generic MyBatis-Plus CRUD for PushAll, with no added methods.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.PushAll;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface PushAllMapper extends BaseMapper<PushAll> {
}
