package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceSpec;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 设备规格表 Mapper 接口
 * </p>
 *
 */
public interface DeviceSpecMapper extends BaseMapper<DeviceSpec> {

}
