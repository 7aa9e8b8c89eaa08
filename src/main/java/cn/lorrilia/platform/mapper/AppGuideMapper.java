/*
 * Mapper for AppGuide that has only the generic CRUD methods inherited from BaseMapper.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.AppGuide;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface AppGuideMapper extends BaseMapper<AppGuide> {

}
