/*
 * Adds a query for the codes of device types flagged for display to BaseMapper CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceType;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 设备类型表 Mapper 接口
 * </p>
 *
 */
public interface DeviceTypeMapper extends BaseMapper<DeviceType> {

    /**
     * Returns only the code column of rows whose showFlag is 1, and an empty list when none match.
     */
    @Select("SELECT `code` FROM tb_pluss_device_type WHERE showFlag = 1")
    List<String> selectListCodeByShowFlag();
}
