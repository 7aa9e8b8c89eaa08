package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.StaffPermission;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * Title: StaffPermissionMapper.
 */
public interface StaffPermissionMapper extends BaseMapper<StaffPermission> {
}
