/*
 * Generic MyBatis-Plus CRUD for PhoneConfig, with no added methods.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.PhoneConfig;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface PhoneConfigMapper extends BaseMapper<PhoneConfig> {
}
