/*
 * Device service that hands each call straight to a mapper with no checks or conversion, so all
 * filtering, paging and batch behaviour lives in the mapper's queries. The class-level
 * @Transactional runs each public method in a Spring transaction. A runtime exception from a
 * mapper call therefore rolls back that method's work. Calls go through both the injected
 * deviceMapper field and the inherited baseMapper.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.device.DeviceService;
import cn.lorrilia.platform.entity.Device;
import cn.lorrilia.platform.mapper.DeviceMapper;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("deviceService")
public class DeviceServiceImpl extends ServiceImpl<DeviceMapper, Device> implements DeviceService {
    private static final Logger logger = LoggerFactory.getLogger(DeviceServiceImpl.class);

    @Autowired
    private DeviceMapper deviceMapper;

    @Override
    public Device queryDevice(Device device){
        return deviceMapper.queryDevice(device);
    }

    @Override
    public List<Device> queryDeviceList(Device device){
        return deviceMapper.queryDeviceList(device);
    }

    @Override
    public void saveDevice(Device device){
        deviceMapper.saveDevice(device);
    }

    @Override
    public void updateDevice(Device device){
        deviceMapper.updateDevice(device);
    }

    @Override
    public void deleteDevice(Device device){
        deviceMapper.deleteDevice(device);
    }

    /**
     * The raw Map carries the query parameters. queryDevicePageCount takes the same map, so a
     * caller can pair a page of rows with its total.
     */
    @Override
    public List<Device> queryDevicePage(Map map) {
        return deviceMapper.queryDevicePage(map);
    }

    @Override
    public Integer queryDevicePageCount(Map map) {
        return deviceMapper.queryDevicePageCount(map);
    }

    @Override
    public void saveDeviceBatch(List<Device> deviceList) {
        deviceMapper.saveDeviceBatch(deviceList);
    }

    /**
     * Paging here goes through the Page object passed in, unlike the map-based pair above.
     */
    @Override
    public Page<Device> pageDate(Page<Device> page, Device device) {
        return baseMapper.pageDate(page,device);
    }

    @Override
    public Device getDeviceId(Integer id) {
        return baseMapper.getDeviceId(id);
    }

}
