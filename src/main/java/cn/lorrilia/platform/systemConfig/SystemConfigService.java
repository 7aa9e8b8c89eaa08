package cn.lorrilia.platform.systemConfig;

import cn.lorrilia.platform.entity.SystemConfig;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 系统配置 服务类：表 tb_pluss_systemconfig 中按 propertyKey 保存的配置值。
 */
public interface SystemConfigService extends IService<SystemConfig> {

    /**
     * 根据条件查询一条配置，systemConfig 中不为 null 的字段作为等值条件
     *
     * @param systemConfig 查询条件
     * @return 配置，无匹配时为 null
     */
    SystemConfig querySystemConfig(SystemConfig systemConfig);

    /**
     * 根据条件查询配置列表，systemConfig 中不为 null 的字段作为等值条件
     *
     * @param systemConfig 查询条件
     * @return 配置列表
     */
    List<SystemConfig> querySystemConfigList(SystemConfig systemConfig);

    /**
     * 根据配置键获取配置值
     *
     * @param key 配置键 propertyKey
     * @return 配置值，未配置时为 null
     */
    String querySystemConfigValue(String key);

    /**
     * 获取通道开关（配置键 aisleSwitch）
     *
     * @return 通道开关的值
     */
    String getaisleSwitch();
}
