package cn.lorrilia.platform.systemInfo;

import cn.lorrilia.platform.entity.SystemInfo;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface SystemInfoService extends IService<SystemInfo> {

    /**
     * Service查询单条SystemInfo记录
     * @param record
     * @return
     */
    public SystemInfo querySystemInfo(SystemInfo record);

    /**
     * 查询SystemInfo记录列表
     * @param record
     * @return
     */
    public List<SystemInfo> querySystemInfoList(SystemInfo record);

    /**
     * Service新增SystemInfo记录
     * @param record
     */
    public void saveSystemInfo(SystemInfo record);

    /**
     * Service更新SystemInfo记录
     * @param record
     */
    public void updateSystemInfo(SystemInfo record);

    /**
     * Service删除SystemInfo记录
     * @param record
     */
    public void deleteSystemInfo(SystemInfo record);

    /**
     * 分页查询SystemInfo记录记录列表
     * @param mapParam
     * @return
     */
    List<SystemInfo> querySystemInfoPage(Map mapParam);

    /**
     * 分页查询SystemInfo记录总数
     * @param mapParam
     * @return
     */
    Integer querySystemInfoPageCount(Map mapParam);

    /**
     * Service批量新增SystemInfo记录
     * @param list
     */
    void saveSystemInfoBatch(List<SystemInfo> list);
    
    /**
     * Service分页查询SystemInfo记录列表
     * @param page
     * @param systemInfo
     * @return
     */
    Page<SystemInfo> PageData(Page<SystemInfo> page, SystemInfo systemInfo);

}
