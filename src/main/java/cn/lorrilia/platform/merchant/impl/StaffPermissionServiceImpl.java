package cn.lorrilia.platform.merchant.impl;

import cn.lorrilia.platform.entity.StaffPermission;
import cn.lorrilia.platform.mapper.StaffPermissionMapper;
import cn.lorrilia.platform.merchant.StaffPermissionService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 员工权限 服务实现类
 * </p>
 */
@Service
public class StaffPermissionServiceImpl extends ServiceImpl<StaffPermissionMapper, StaffPermission> implements StaffPermissionService {

}
