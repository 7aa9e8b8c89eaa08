/*
 * Exposes only the CRUD that BaseMapper inherits for UserMultipleRemark.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserMultipleRemark;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface UserMultipleRemarkMapper extends BaseMapper<UserMultipleRemark> {
}
