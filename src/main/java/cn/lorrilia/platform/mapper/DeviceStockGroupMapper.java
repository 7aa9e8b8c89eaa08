package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceStockGroup;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 设备库存分组表 Mapper 接口
 * </p>
 *
 */
public interface DeviceStockGroupMapper extends BaseMapper<DeviceStockGroup> {

}
