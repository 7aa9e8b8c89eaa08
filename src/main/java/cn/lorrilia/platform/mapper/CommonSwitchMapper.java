package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.CommonSwitch;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 通用开关表 Mapper 接口
 * </p>
 *
 */
public interface CommonSwitchMapper extends BaseMapper<CommonSwitch> {

}
