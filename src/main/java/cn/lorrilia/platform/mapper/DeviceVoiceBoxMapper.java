package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceVoiceBox;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 语音播报表 Mapper 接口
 * </p>
 *
 */
public interface DeviceVoiceBoxMapper extends BaseMapper<DeviceVoiceBox> {

}
