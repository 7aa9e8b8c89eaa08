package cn.lorrilia.platform.device;

import cn.lorrilia.platform.entity.DeviceGoodTag;

import com.baomidou.mybatisplus.extension.service.IService;

/**
服务类
*/
public interface DeviceGoodTagService extends IService<DeviceGoodTag> {

}
