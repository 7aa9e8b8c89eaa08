/*
 * Provides the MyBatis-Plus ServiceImpl CRUD methods for UserRole rows through UserRoleMapper,
 * adding nothing of its own.
 */
package cn.lorrilia.platform.user.impl;

import cn.lorrilia.platform.entity.UserRole;
import cn.lorrilia.platform.mapper.UserRoleMapper;
import cn.lorrilia.platform.user.UserRoleService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class UserRoleServiceImpl extends ServiceImpl<UserRoleMapper, UserRole>
		implements UserRoleService {

}
