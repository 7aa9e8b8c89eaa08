package cn.lorrilia.platform.roleUserInfo;

import cn.lorrilia.platform.entity.RoleUserInfo;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 角色 - 用户关联 服务类：给用户分配角色。
 */
public interface RoleUserInfoService extends IService<RoleUserInfo> {

    /**
     * 保存用户的角色关联
     *
     * @param roleUserInfo 角色ID与用户ID
     */
    void saveRoleUserInfo(RoleUserInfo roleUserInfo);
}
