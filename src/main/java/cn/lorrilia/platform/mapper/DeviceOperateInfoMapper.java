/*
 * Adds two view-object queries for device operation records to BaseMapper CRUD: a list for one
 * device and a filtered page.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceOperateInfo;
import cn.lorrilia.platform.vo.DeviceOperateInfoVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备操作信息表 Mapper 接口
 * </p>
 *
 */
public interface DeviceOperateInfoMapper extends BaseMapper<DeviceOperateInfo> {

    /**
     * With a single unannotated String parameter, the statement can refer to it by any name.
     */
    List<DeviceOperateInfoVO> selectListVo(String deviceId);

    /**
     * The filter entity is reachable in the statement as condition, and the Page argument sets
     * which page is read.
     */
    Page<DeviceOperateInfoVO> pageInfo(Page<DeviceOperateInfoVO> pageInfo, @Param("condition") DeviceOperateInfo deviceOperateInfo);
}
