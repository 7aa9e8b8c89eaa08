/*
 * Adds one query for expired-device data to BaseMapper CRUD for DeviceBsj.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceBsj;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * bsj表 Mapper 接口
 * </p>
 *
 */
public interface DeviceBsjMapper extends BaseMapper<DeviceBsj> {
    /**
     * Each row comes back as a column-to-value map rather than a DeviceBsj entity.
     */
    List<Map<String, Object>> selectLastMonthExpiredData();
}
