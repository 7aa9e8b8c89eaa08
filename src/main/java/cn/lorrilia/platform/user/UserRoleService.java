package cn.lorrilia.platform.user;

import cn.lorrilia.platform.entity.UserRole;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 用户角色 服务类，只有 MyBatis-Plus 的通用方法。
 * </p>
 */
public interface UserRoleService extends IService<UserRole> {

}
