package cn.lorrilia.platform;

import cn.lorrilia.platform.entity.SxfMccInfo;

import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * MCC信息 服务类
 *
 */
public interface SxfMccInfoService extends IService<SxfMccInfo> {

    /**
     * 分页查询数据
     * @param page
     * @param keyword
     * @return
     */
    Page<SxfMccInfo> pageData(Page<SxfMccInfo> page, String keyword);

    /**
     * 获取树形结构
     * @return
     */
    JSONArray treeData();

    /**
     * 获取MCC对象
     * @param mccCode
     * @return
     */
    SxfMccInfo getByMccCode(String mccCode);
}
