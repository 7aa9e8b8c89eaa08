package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.CallbackData;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 存储别人回调信息 Mapper 接口
 * </p>
 *
 */
public interface CallbackDataMapper extends BaseMapper<CallbackData> {

}
