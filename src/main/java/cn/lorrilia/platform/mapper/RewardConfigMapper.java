package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.RewardConfig;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * Title: RewardConfigMapper.
 */
public interface RewardConfigMapper extends BaseMapper<RewardConfig> {
}
