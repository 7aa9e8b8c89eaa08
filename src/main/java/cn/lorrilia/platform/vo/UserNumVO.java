package cn.lorrilia.platform.vo;

import lombok.Data;

/**
 * 用户（商户）数量统计：某用户在某日期维度下的总数与新增数；同时作查询条件。
 */
@Data
public class UserNumVO {

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 统计日期
     */
    private String date;

    /**
     * 日期维度
     */
    private Integer dateType;

    /**
     * 数据类型
     */
    private Integer dataType;

    /**
     * 总数
     */
    private Integer totalNum;

    /**
     * 新增数
     */
    private Integer addNum;
}
