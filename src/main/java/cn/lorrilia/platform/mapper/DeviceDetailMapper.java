/*
 * Adds two list queries over DeviceDetail that join stock data and take their conditions from a
 * QueryWrapper.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceDetail;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备详情表 Mapper 接口
 * </p>
 *
 */
public interface DeviceDetailMapper extends BaseMapper<DeviceDetail> {

    /**
     * Constants.WRAPPER names the parameter ew, so the statement splices in the wrapper's
     * conditions the same way BaseMapper methods do.
     */
    List<DeviceDetail> selectListWithStock(@Param(Constants.WRAPPER)QueryWrapper<DeviceDetail> detailQueryWrapper);

    /**
     * Takes the same wrapper under the ew alias but runs its own statement, so the two can return
     * different columns.
     */
    List<DeviceDetail> selectListWithStockWithNoDetail(@Param(Constants.WRAPPER)QueryWrapper<DeviceDetail> detailQueryWrapper);
}
