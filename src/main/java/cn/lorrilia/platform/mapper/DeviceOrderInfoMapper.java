/*
 * Adds a lookup of one device order by order number to BaseMapper CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceOrderInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 设备订单信息表 Mapper 接口
 * </p>
 *
 */
public interface DeviceOrderInfoMapper extends BaseMapper<DeviceOrderInfo> {

    /**
     * limit 1 stops the single-object return from throwing when several rows share an orderNo.
     * Without ORDER BY, which of those rows comes back is not fixed.
     */
    @Select("SELECT * FROM tb_pluss_device_order_info WHERE orderNo = #{orderNo} limit 1 ")
    DeviceOrderInfo getDeviceInfoByOrderNo(String orderNo);
}
