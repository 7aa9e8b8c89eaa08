/*
 * Adds stock queries to BaseMapper CRUD for DeviceStock. These cover stock and sold-stock rows per
 * group number, type counts, a DTO-filtered page, detail and merchant info for one device, a
 * per-user and per-place page, and lookups by serial or device number.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.dto.DeviceStockDTO;
import cn.lorrilia.platform.entity.DeviceStock;
import cn.lorrilia.platform.vo.DeviceStockVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 设备库存表 Mapper 接口
 * </p>
 *
 */
public interface DeviceStockMapper extends BaseMapper<DeviceStock> {

    /**
     * groupNoList is named so the statement can iterate it, and each result row comes back as a
     * column map.
     */
    List<Map<String, Object>> selectStockInfoList(@Param("groupNoList")List<String> groupNoList);

    List<Map<String, Object>> selectSoldStockList(@Param("groupNoList")List<String> groupNoList);

    List<DeviceStockVO> getStockTypeNumList(DeviceStockDTO dto);

    /**
     * The filter is reached in the statement as dto, while the Page argument sets which page is
     * read.
     */
    Page<DeviceStockVO> pageInfo(Page<DeviceStockVO> pageInfo, @Param("dto") DeviceStockDTO dto);

    /**
     * Returns a single VO, so a filter that matches several rows makes MyBatis throw.
     */
    DeviceStockVO detail(DeviceStockDTO dto);

    /**
     * 设备详情显示商家信息
     * @param dto
     * @return
     */
    DeviceStockVO getMercInfo(DeviceStockDTO dto);

    /**
     * 获取设备信息
     * @param snNo
     * @return
     */
    @Select("SELECT * FROM tb_pluss_device_stock where snNo = #{snNo} limit 1")
    DeviceStock getDeviceBySnNo(String snNo);

    /**
     * userId and cashPlaceId are named for the statement, and the Page comes back holding that
     * page of VOs.
     */
    Page<DeviceStockVO> pageDeviceStock(Page<DeviceStockVO> page, @Param("userId") Long userId, @Param("cashPlaceId") Long cashPlaceId);
    
    /**
     * limit 1 keeps the single-object return from throwing when device numbers repeat. Without
     * ORDER BY, which of those rows is returned is not fixed.
     */
    @Select("SELECT * FROM tb_pluss_device_stock where deviceNo = #{deviceNo} limit 1")
    DeviceStock getDeviceByDeviceNo(@Param("deviceNo") String deviceNo);
}
