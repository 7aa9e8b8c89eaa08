/*
 * Adds statements for device sign and unbind records to BaseMapper CRUD. These cover example-based
 * lookup, list, save, update and delete, a wrapper-driven page joined with merchant data,
 * map-driven paging with a count, and batch save.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceSignUnbind;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DeviceSignUnbindMapper extends BaseMapper<DeviceSignUnbind>{

    DeviceSignUnbind queryDeviceSignUnbind(DeviceSignUnbind deviceSignUnbind);

    List<DeviceSignUnbind> queryDeviceSignUnbindList(DeviceSignUnbind deviceSignUnbind);

    void saveDeviceSignUnbind(DeviceSignUnbind deviceSignUnbind);

    void updateDeviceSignUnbind(DeviceSignUnbind deviceSignUnbind);

    void deleteDeviceSignUnbind(DeviceSignUnbind deviceSignUnbind);

    /**
     * The wrapper is typed Wrapper<Object>, so its conditions are not tied to DeviceSignUnbind
     * fields. It is spliced into the statement under ew, which lets it name joined merchant
     * columns.
     */
    Page<DeviceSignUnbind> selectPageWithMerchantInfo(Page<DeviceSignUnbind> page, @Param("ew") Wrapper<Object> queryWrapper);

    /**
     * 分页查询
     * @param params
     * @return
     */
    List<DeviceSignUnbind> queryDeviceSignUnbindPage(Map params);

    /**
     * 分页记录总数
     * @param params
     * @return
     */
    Integer queryDeviceSignUnbindPageCount(Map params);

    /**
     * Hands the whole list to one statement call instead of one save call per row.
     */
    void saveDeviceSignUnbindBatch(List<DeviceSignUnbind> list);
}
