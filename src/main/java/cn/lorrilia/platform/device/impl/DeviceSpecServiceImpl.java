/*
 * Device spec service that uses only the generic create, read, update and delete operations
 * inherited from ServiceImpl over DeviceSpecMapper.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.device.DeviceSpecService;
import cn.lorrilia.platform.entity.DeviceSpec;
import cn.lorrilia.platform.mapper.DeviceSpecMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class DeviceSpecServiceImpl extends ServiceImpl<DeviceSpecMapper, DeviceSpec> implements DeviceSpecService {

}
