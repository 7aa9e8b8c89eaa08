package cn.lorrilia.platform.deviceVoiceBox.impl;

import cn.lorrilia.platform.deviceVoiceBox.DeviceVoiceBoxService;
import cn.lorrilia.platform.entity.DeviceVoiceBox;
import cn.lorrilia.platform.mapper.DeviceVoiceBoxMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 设备语言盒子表 服务实现类
 * </p>
 *
 */
@Service
public class DeviceVoiceBoxServiceImpl extends ServiceImpl<DeviceVoiceBoxMapper, DeviceVoiceBox> implements DeviceVoiceBoxService {

}
