/*
 * Copies total, page count, current page, size and records from a MyBatis-Plus IPage into a new
 * PageInfo.
 */
package cn.lorrilia.platform.util;

import cn.lorrilia.platform.api.PageInfo;

import com.baomidou.mybatisplus.core.metadata.IPage;

/**
 * Mybatis Plus 的 page 分页
 */
public class PageUtils {

    public static <T> PageInfo<T> page(IPage<T> iPage){
        return new PageInfo<>(iPage.getTotal(), iPage.getPages(), iPage.getCurrent(), iPage.getSize(), iPage.getRecords());
    }
}
