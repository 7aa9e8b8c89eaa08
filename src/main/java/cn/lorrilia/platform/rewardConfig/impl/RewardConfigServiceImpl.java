package cn.lorrilia.platform.rewardConfig.impl;

import cn.lorrilia.platform.entity.RewardConfig;
import cn.lorrilia.platform.mapper.RewardConfigMapper;
import cn.lorrilia.platform.rewardConfig.RewardConfigService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 激励配置 服务实现类，行为全部来自 MyBatis-Plus 的 ServiceImpl。
 */
@Service
public class RewardConfigServiceImpl extends ServiceImpl<RewardConfigMapper, RewardConfig> implements RewardConfigService {

}
