package cn.lorrilia.platform.device;

import cn.lorrilia.platform.entity.Device;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
服务类
*/
public interface DeviceService extends IService<Device> {

    /**
     * Single-result counterpart of queryDeviceList below; both take a Device as the argument.
     */
    Device queryDevice(Device device);

    List<Device> queryDeviceList(Device device);

    /**
     * 保存设备信息
     * @param device device
     */
    void saveDevice(Device device);

    /**
     * 修改设备信息
     * @param device device
     */
    void updateDevice(Device device);

    /**
     * 删除设备信息
     * @param device device
     */
    void deleteDevice(Device device);

    /**
     * 查询在库、上线中的设备
     * @param deviceParam deviceParam
     */
    List<Device> queryDevicePage(Map deviceParam);

    /**
     * 查询在库、上线中的设备总数
     * @param deviceParam deviceParam
     */
    Integer queryDevicePageCount(Map deviceParam);

    /**
     * 批量保存设备记录
     * @param device 设备集合
     */
    void saveDeviceBatch(List<Device> device);

    /**
     * 分页查询设备
     * @param page 分页
     * @param device 查询条件
     */
    Page<Device> pageDate(Page<Device> page, Device device);

    /**
     * 查询
     */
    Device getDeviceId(Integer id);

}
