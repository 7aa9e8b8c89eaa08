package cn.lorrilia.platform.rewardConfig;

import cn.lorrilia.platform.entity.RewardConfig;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 激励配置 服务类，只有 MyBatis-Plus 的通用方法。
 */
public interface RewardConfigService extends IService<RewardConfig> {

}
