package cn.lorrilia.platform.userRewardFlow;

import cn.lorrilia.platform.entity.UserRewardFlow;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 用户激励流水 服务类，只有 MyBatis-Plus 的通用方法。
 */
public interface UserRewardFlowService extends IService<UserRewardFlow> {

}
