/*
 * Reads system configuration rows through MyBatis-Plus QueryWrapper, registered as
 * "systemConfigService". The entity-based queries turn the non-null fields of the passed object
 * into equality conditions, while the value lookup matches on propertyKey alone.
 */
package cn.lorrilia.platform.systemConfig.impl;

import cn.lorrilia.platform.entity.SystemConfig;
import cn.lorrilia.platform.mapper.SystemConfigMapper;
import cn.lorrilia.platform.systemConfig.SystemConfigService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 系统配置 服务实现类：用 MyBatis-Plus 条件查询表 tb_pluss_systemconfig。
 */
@Service("systemConfigService")
public class SystemConfigServiceImpl extends ServiceImpl<SystemConfigMapper, SystemConfig> implements SystemConfigService {

    @Override
    public SystemConfig querySystemConfig(SystemConfig systemConfig) {
        // Appending "limit 1" makes getOne return the first match instead of raising an error when
        // several rows match. An entity with every field null adds no condition, so any first row
        // comes back.
        return this.getOne(new QueryWrapper<>(systemConfig).last("limit 1"));
    }

    @Override
    public List<SystemConfig> querySystemConfigList(SystemConfig systemConfig) {
        return this.list(new QueryWrapper<>(systemConfig));
    }

    @Override
    public String querySystemConfigValue(String key) {
        QueryWrapper<SystemConfig> qWrapper = new QueryWrapper<>();
        qWrapper.eq("propertyKey", key);
        qWrapper.last("limit 1");
        SystemConfig config = this.getOne(qWrapper);
        // A missing row yields null, so callers cannot tell a missing key from a row whose value
        // is null.
        return config == null ? null : config.getPropertyValue();
    }

    @Override
    public String getaisleSwitch() {
        // The channel switch is just the value stored under the key "aisleSwitch", read through
        // the same one-row lookup.
        return this.querySystemConfigValue("aisleSwitch");
    }
}
