package cn.lorrilia.platform.deviceVoiceBox;

import cn.lorrilia.platform.entity.DeviceVoiceBox;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 设备语言盒子表 服务类
 * </p>
 *
 */
public interface DeviceVoiceBoxService extends IService<DeviceVoiceBox> {

}
