package cn.lorrilia.platform.userManageProfit.impl;

import cn.lorrilia.platform.entity.UserManageProfit;
import cn.lorrilia.platform.mapper.UserManageProfitMapper;
import cn.lorrilia.platform.userManageProfit.UserManageProfitService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 管理人员分润账号表 服务实现类
 * </p>
 *
 */
@Service
public class UserManageProfitServiceImpl extends ServiceImpl<UserManageProfitMapper, UserManageProfit> implements UserManageProfitService {

}
