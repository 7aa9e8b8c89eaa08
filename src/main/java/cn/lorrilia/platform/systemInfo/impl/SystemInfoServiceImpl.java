/*
 * Implements the SystemInfo service by handing each call straight to SystemInfoMapper through the
 * baseMapper field inherited from MyBatis-Plus ServiceImpl, adding no logic of its own. The
 * single-record, list, save, update and delete methods take a SystemInfo as filter or payload. Two
 * paging methods take a raw Map and return the rows and the total count for the same parameters,
 * while PageData takes a MyBatis-Plus Page instead. The class-level transaction annotation wraps
 * each public call in a Spring transaction.
 */
package cn.lorrilia.platform.systemInfo.impl;

import cn.lorrilia.platform.entity.SystemInfo;
import cn.lorrilia.platform.mapper.SystemInfoMapper;
import cn.lorrilia.platform.systemInfo.SystemInfoService;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Applied at class level, so every public method here, reads included, joins or opens a
 * transaction, and a runtime exception from the mapper rolls it back.
 */
@Transactional
@Service("systemInfoService")
public class SystemInfoServiceImpl extends ServiceImpl<SystemInfoMapper, SystemInfo> implements SystemInfoService {


    /**
     * Service查询单条SystemInfo记录
     * @param record
     * @return
     */
    @Override
    public SystemInfo querySystemInfo(SystemInfo record) {
        return baseMapper.querySystemInfo(record);
    }

    /**
     * 查询SystemInfo记录列表
     * @param record
     * @return
     */
    @Override
    public List<SystemInfo> querySystemInfoList(SystemInfo record) {
        return baseMapper.querySystemInfoList(record);
    }

    /**
     * Service新增SystemInfo记录
     * @param record
     */
    @Override
    public void saveSystemInfo(SystemInfo record) {
        baseMapper.saveSystemInfo(record);
    }

    /**
     * Service更新SystemInfo记录
     * @param record
     */
    @Override
    public void updateSystemInfo(SystemInfo record) {
        baseMapper.updateSystemInfo(record);
    }

    /**
     * Service删除SystemInfo记录
     * @param record
     */
    @Override
    public void deleteSystemInfo(SystemInfo record) {
        baseMapper.deleteSystemInfo(record);
    }


    /**
     * 分页查询SystemInfo记录记录列表
     * @param mapParam
     * @return
     */
    @Override
    public List<SystemInfo> querySystemInfoPage(Map mapParam) {
        // The Map is untyped, so its keys must match what the mapper's query expects; the service
        // itself checks nothing.
        return baseMapper.querySystemInfoPage(mapParam);
    }

    /**
     * 分页查询SystemInfo记录总数
     * @param mapParam
     * @return
     */
    @Override
    public Integer querySystemInfoPageCount(Map mapParam) {
        return baseMapper.querySystemInfoPageCount(mapParam);
    }


    /**
     * Service批量新增SystemInfo记录
     * @param list
     */
    @Override
    public void saveSystemInfoBatch(List<SystemInfo> list) {
        baseMapper.saveSystemInfoBatch(list);
    }
    
    /**
     * Service分页查询SystemInfo记录列表
     * @param page
     * @param systemInfo
     * @return
     */
    @Override
    public Page<SystemInfo> PageData(Page<SystemInfo> page, SystemInfo systemInfo) {
        // The Page argument carries the current page and size into the mapper; what comes back is
        // whatever the mapper returns for it.
        return baseMapper.PageData(page,systemInfo);
    }

}
