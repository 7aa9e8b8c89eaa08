package cn.lorrilia.platform.api;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 分页结果：总条数、总页数、当前页、每页条数和当前页数据（字段名与 Mybatis Plus 的 IPage 一致）。
 */
@Data
@AllArgsConstructor
public class PageInfo<T> {

    /**
     * 总条数
     */
    private long total;

    /**
     * 总页数
     */
    private long pages;

    /**
     * 当前页
     */
    private long current;

    /**
     * 每页条数
     */
    private long size;

    /**
     * 当前页数据
     */
    private List<T> records;
}
