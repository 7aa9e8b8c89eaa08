package cn.lorrilia.platform.api;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 分页结果，分页信息同 PageInfo，当前页数据是一个汇总对象（如带统计数的订单列表VO）而不是列表。
 */
@Data
@AllArgsConstructor
public class PageVO<T> {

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
    private T records;
}
