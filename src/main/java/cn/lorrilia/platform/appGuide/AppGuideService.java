/*
 * Service for app operation guides, adding a lookup that fetches a single guide by its code
 * column.
 */
package cn.lorrilia.platform.appGuide;

import cn.lorrilia.platform.entity.AppGuide;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 程序端 操作指引
 */
public interface AppGuideService extends IService<AppGuide> {

    /**
     * 根据code查询
     */
    default AppGuide getByCode(String code) {
        QueryWrapper<AppGuide> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("code", code);
        // Returns null when no guide has this code.
        return getBaseMapper().selectOne(queryWrapper);
    }





}
