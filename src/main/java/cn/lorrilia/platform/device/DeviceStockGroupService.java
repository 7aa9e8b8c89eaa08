package cn.lorrilia.platform.device;

import cn.lorrilia.platform.entity.DeviceStockGroup;

import com.baomidou.mybatisplus.extension.service.IService;

/**
服务类
*/
public interface DeviceStockGroupService extends IService<DeviceStockGroup> {

}
