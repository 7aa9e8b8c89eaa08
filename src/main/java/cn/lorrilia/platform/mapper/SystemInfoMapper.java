package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.SystemInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Title: SystemInfoMapper.
 */
@Mapper
public interface SystemInfoMapper extends BaseMapper<SystemInfo> {

    /**
    * 根据条件查询
     * @param systemInfo
     * @return SystemInfo
     */
    SystemInfo querySystemInfo(SystemInfo systemInfo);

    /**
    * 根据条件查询
     * @param systemInfo
     * @return List<SystemInfo>
     */
    List<SystemInfo> querySystemInfoList(SystemInfo systemInfo);

    /**
    * 添加
     * @param systemInfo
     */
    void saveSystemInfo(SystemInfo systemInfo);

    /**
    * 修改
     * @param systemInfo
     */
    void updateSystemInfo(SystemInfo systemInfo);

    /**
    * 删除
     * @param systemInfo
     */
    void deleteSystemInfo(SystemInfo systemInfo);

    /**
     * 分页页查询数据
     * @param params
     * @return List<SystemInfo>
     */
    List<SystemInfo> querySystemInfoPage(Map params);
    /**
     * 分页查询条数
     * @param params
     * @return Integer
     */
    Integer querySystemInfoPageCount(Map params);

    /**
     * 批量插入
     * @param systemInfoList
     */
    void saveSystemInfoBatch(List<SystemInfo> systemInfoList);

    /**
     * 分页查询数据
     * @param page
     * @param systemInfo
     * @return
     */
    Page<SystemInfo> PageData(Page<SystemInfo> page, @Param("systemInfo") SystemInfo systemInfo);
}
