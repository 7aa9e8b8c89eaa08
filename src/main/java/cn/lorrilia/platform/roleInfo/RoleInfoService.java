package cn.lorrilia.platform.roleInfo;

import cn.lorrilia.platform.entity.RoleInfo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 后台角色 服务类。
 */
public interface RoleInfoService extends IService<RoleInfo> {

    /**
     * 通过登录名查找角色
     *
     * @param loginName 登录名
     * @return 角色列表
     */
    List<RoleInfo> getRoleNames(String loginName);
}
