package cn.lorrilia.platform.userRewardFlow.impl;

import cn.lorrilia.platform.entity.UserRewardFlow;
import cn.lorrilia.platform.mapper.UserRewardFlowMapper;
import cn.lorrilia.platform.userRewardFlow.UserRewardFlowService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 用户激励流水 服务实现类，行为全部来自 MyBatis-Plus 的 ServiceImpl。
 */
@Service
public class UserRewardFlowServiceImpl extends ServiceImpl<UserRewardFlowMapper, UserRewardFlow> implements UserRewardFlowService {

}
