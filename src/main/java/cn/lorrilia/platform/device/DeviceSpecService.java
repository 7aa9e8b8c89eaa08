/*
 * Service for device specifications that adds code-based lookups, built as MyBatis-Plus lambda
 * queries, on top of the generic IService operations.
 */
package cn.lorrilia.platform.device;

import cn.lorrilia.platform.entity.DeviceSpec;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
服务类
*/
public interface DeviceSpecService extends IService<DeviceSpec> {

    /**
     * Finds the single row that matches both code and spec. It returns null when none match, and
     * getOne by default throws when more than one row matches.
     */
    default DeviceSpec getByCodeAndSpec(String code, String spec) {
        LambdaQueryWrapper<DeviceSpec> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(DeviceSpec::getCode, code);
        qWrapper.eq(DeviceSpec::getSpec, spec);
        return getOne(qWrapper);
    }

    /**
     * 根据code查
     * @param code code
     */
    default List<DeviceSpec> listByCode(String code) {
        LambdaQueryWrapper<DeviceSpec> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(DeviceSpec::getCode, code);
        // Returns every spec with this code, or an empty list when none match.
        return list(qWrapper);
    }

}
