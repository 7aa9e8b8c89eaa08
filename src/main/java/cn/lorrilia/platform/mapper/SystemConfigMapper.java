package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.SystemConfig;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * Title: SystemConfigMapper.
 */
@Mapper
public interface SystemConfigMapper extends BaseMapper<SystemConfig> {

    /**
    * 根据条件查询
     * @param systemConfig
     * @return SystemConfig
     */
    SystemConfig querySystemConfig(SystemConfig systemConfig);

    /**
    * 根据条件查询
     * @param systemConfig
     * @return List<SystemConfig>
     */
    List<SystemConfig> querySystemConfigList(SystemConfig systemConfig);

    /**
    * 添加
     * @param systemConfig
     */
    void saveSystemConfig(SystemConfig systemConfig);

    /**
    * 修改
     * @param systemConfig
     */
    void updateSystemConfig(SystemConfig systemConfig);

    /**
    * 删除
     * @param systemConfig
     */
    void deleteSystemConfig(SystemConfig systemConfig);

    /**
     * 分页页查询数据
     * @param params
     * @return List<SystemConfig>
     */
    List<SystemConfig> querySystemConfigPage(Map params);
    /**
     * 分页查询条数
     * @param params
     * @return Integer
     */
    Integer querySystemConfigPageCount(Map params);

    /**
     * 批量插入
     * @param systemConfigList
     */
    void saveSystemConfigBatch(List<SystemConfig> systemConfigList);




}
