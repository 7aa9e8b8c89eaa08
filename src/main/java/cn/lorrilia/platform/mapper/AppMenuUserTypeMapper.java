/*
 * Mapper for AppMenuUserType, registered with @Mapper, with only the inherited BaseMapper CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.AppMenuUserType;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AppMenuUserTypeMapper extends BaseMapper<AppMenuUserType> {

}
