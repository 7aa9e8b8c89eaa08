/*
 * Combines BaseMapper CRUD for Device with example-based lookup, list, save, update and delete. It
 * also has a map-driven page with a count, batch save, a Page-based listing filtered by a Device
 * under the alias device, and a lookup by deviceId.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Device;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DeviceMapper extends BaseMapper<Device>{

    /**
     * Returns a single object, so an example that matches several rows makes MyBatis throw.
     */
    Device queryDevice(Device device);

    List<Device> queryDeviceList(Device device);

    void saveDevice(Device device);

    void updateDevice(Device device);

    void deleteDevice(Device device);

    /**
     * 分页查询
     * @param params
     * @return
     */
    List<Device> queryDevicePage(Map params);

    /**
     * 分页记录总数
     * @param params
     * @return
     */
    Integer queryDevicePageCount(Map params);

    /**
     * Hands the whole list to one statement call instead of one saveDevice call per row.
     */
    void saveDeviceBatch(List<Device> list);

    /**
     * 获取列表
     * @param page
     * @param device
     * @return
     */
    Page<Device> pageDate(Page<Device> page,@Param("device") Device device);

    /**
     * 根据deviceId获取信息
     * @param deviceId
     * @return
     */
    Device getDeviceId(Integer deviceId);
}
