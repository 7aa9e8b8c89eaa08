package cn.lorrilia.platform.deviceVoiceBox.impl;

import cn.lorrilia.platform.deviceVoiceBox.DeviceVoiceBoxMsgService;
import cn.lorrilia.platform.entity.DeviceVoiceBoxMsg;
import cn.lorrilia.platform.mapper.DeviceVoiceBoxMsgMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 设备语音信息表 服务实现类
 * </p>
 *
 */
@Service
public class DeviceVoiceBoxMsgServiceImpl extends ServiceImpl<DeviceVoiceBoxMsgMapper, DeviceVoiceBoxMsg> implements DeviceVoiceBoxMsgService {


}
