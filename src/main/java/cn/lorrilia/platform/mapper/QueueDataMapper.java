package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.QueueData;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 队列数据。生成的进件数据 Mapper 接口
 * </p>
 *
 */
public interface QueueDataMapper extends BaseMapper<QueueData> {

}
