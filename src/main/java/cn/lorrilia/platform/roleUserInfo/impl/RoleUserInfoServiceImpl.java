/*
 * Role-user link service registered as "roleUserInfoService". Saving writes one row per call
 * through the mapper's insert, and no lookup for an existing role-user pair is done first.
 */
package cn.lorrilia.platform.roleUserInfo.impl;

import cn.lorrilia.platform.entity.RoleUserInfo;
import cn.lorrilia.platform.mapper.RoleUserInfoMapper;
import cn.lorrilia.platform.roleUserInfo.RoleUserInfoService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 角色 - 用户关联 服务实现类。
 */
@Service("roleUserInfoService")
public class RoleUserInfoServiceImpl extends ServiceImpl<RoleUserInfoMapper, RoleUserInfo> implements RoleUserInfoService {

    @Override
    public void saveRoleUserInfo(RoleUserInfo roleUserInfo) {
        baseMapper.insert(roleUserInfo);
    }
}
