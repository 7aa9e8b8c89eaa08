/*
 * Exposes only the CRUD that BaseMapper inherits for UserRewardInfo.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserRewardInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface UserRewardInfoMapper extends BaseMapper<UserRewardInfo> {
}
