package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.device.DeviceTypeService;
import cn.lorrilia.platform.entity.DeviceType;
import cn.lorrilia.platform.mapper.DeviceTypeMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 设备型号
 */

@Service
public class DeviceTypeServiceImpl extends ServiceImpl<DeviceTypeMapper, DeviceType> implements DeviceTypeService {


}
