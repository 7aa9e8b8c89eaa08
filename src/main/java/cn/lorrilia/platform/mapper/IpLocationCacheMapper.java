/*
 * Offers only inherited MyBatis-Plus CRUD for IpLocationCache rows; declares no statements.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.IpLocationCache;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface IpLocationCacheMapper extends BaseMapper<IpLocationCache> {
}
