package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceVoiceBoxMsg;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 语音播报查询表 Mapper 接口
 * </p>
 *
 */
public interface DeviceVoiceBoxMsgMapper extends BaseMapper<DeviceVoiceBoxMsg> {

}
