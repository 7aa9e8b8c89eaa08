/*
 * Device stock group service that adds nothing to ServiceImpl, so all of its operations are the
 * inherited generic ones backed by DeviceStockGroupMapper.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.device.DeviceStockGroupService;
import cn.lorrilia.platform.entity.DeviceStockGroup;
import cn.lorrilia.platform.mapper.DeviceStockGroupMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class DeviceStockGroupServiceImpl extends ServiceImpl<DeviceStockGroupMapper, DeviceStockGroup> implements DeviceStockGroupService {
}
