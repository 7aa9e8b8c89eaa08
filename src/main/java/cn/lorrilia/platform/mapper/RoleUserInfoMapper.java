package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.RoleUserInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 角色 - 用户关联 Mapper 接口，只有 BaseMapper 的通用方法。
 */
@Mapper
public interface RoleUserInfoMapper extends BaseMapper<RoleUserInfo> {
}
