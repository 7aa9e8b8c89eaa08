/*
 * Service for device types, with a lookup of one type by its code.
 */
package cn.lorrilia.platform.device;

import cn.lorrilia.platform.entity.DeviceType;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.IService;

/**
服务类
*/
public interface DeviceTypeService extends IService<DeviceType> {

    /**
     * 根据code查
     * @param code code
     */
    default DeviceType getByCode(String code) {
        LambdaQueryWrapper<DeviceType> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(DeviceType::getCode, code);
        // Returns null when no type has this code; getOne by default throws if several rows share
        // it.
        return getOne(qWrapper);
    }

}
