package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceGoodTag;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 设备商品标签表 Mapper 接口
 * </p>
 *
 */
public interface DeviceGoodTagMapper extends BaseMapper<DeviceGoodTag> {

}
