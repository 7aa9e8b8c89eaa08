package cn.lorrilia.platform.userManageProfit;

import cn.lorrilia.platform.entity.UserManageProfit;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 管理人员分润账号表 服务类
 * </p>
 *
 */
public interface UserManageProfitService extends IService<UserManageProfit> {

}
