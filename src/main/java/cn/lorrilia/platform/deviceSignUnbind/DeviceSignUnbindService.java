/*
 * Declares the service contract for device unbinding records: lookup by example, map-driven paging
 * with a count, a merchant-joined page, and an unbind request that returns a Result.
 */
package cn.lorrilia.platform.deviceSignUnbind;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.entity.DeviceSignUnbind;
import cn.lorrilia.platform.mapper.DeviceSignUnbindMapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface DeviceSignUnbindService extends IService<DeviceSignUnbind> {
    DeviceSignUnbind queryDeviceSignUnbind(DeviceSignUnbind deviceSignUnbind);

    /**
     * Casts the base mapper to the unbind mapper to run its merchant-joined page query with the
     * caller's wrapper.
     */
    default Page<DeviceSignUnbind> pageWithMerchantInfo(Page<DeviceSignUnbind> page, Wrapper<Object> queryWrapper) {
        return ((DeviceSignUnbindMapper) this.getBaseMapper()).selectPageWithMerchantInfo(page, queryWrapper);
    }

    List<DeviceSignUnbind> queryDeviceSignUnbindPage(Map map);

    Integer queryDeviceSignUnbindPageCount(Map map);

    Result<String> applyDeviceSignUnbind(String tenantId, String serialNumber, String remark);
}
