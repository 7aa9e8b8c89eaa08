/*
 * Back-office role service registered as bean "roleInfoService". getRoleNames passes the login
 * name straight to the RoleInfoMapper statement of the same name, and other operations are
 * inherited from MyBatis-Plus ServiceImpl.
 */
package cn.lorrilia.platform.roleInfo.impl;

import cn.lorrilia.platform.entity.RoleInfo;
import cn.lorrilia.platform.mapper.RoleInfoMapper;
import cn.lorrilia.platform.roleInfo.RoleInfoService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 后台角色 服务实现类。
 */
@Service("roleInfoService")
public class RoleInfoServiceImpl extends ServiceImpl<RoleInfoMapper, RoleInfo> implements RoleInfoService {

    @Override
    public List<RoleInfo> getRoleNames(String loginName) {
        return baseMapper.getRoleNames(loginName);
    }
}
