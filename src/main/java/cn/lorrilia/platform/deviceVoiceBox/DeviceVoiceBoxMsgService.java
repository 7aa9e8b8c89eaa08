package cn.lorrilia.platform.deviceVoiceBox;

import cn.lorrilia.platform.entity.DeviceVoiceBoxMsg;

import com.baomidou.mybatisplus.extension.service.IService;

//设备语音信息 服务类
public interface DeviceVoiceBoxMsgService extends IService<DeviceVoiceBoxMsg> {

}
