/*
 * Describes one level tier as a MyBatis-Plus entity: its sort order, qualifying trade total and
 * count, name, rate and logo.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Lombok adds an all-fields constructor whose parameters follow field declaration order.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class Level {

    @TableId
    private Long id;

    /**
     * 分类的排序
     */
    private Integer level;

    /**
     * 认证最少的交易总额要求
     */
    private Double tradeMoney;

    /**
     * 认证最少的数量要求
     */
    private Integer authCount;


    /**
     * 级别名称 如 黄金、白银、钻石等
     */
    private String levelName;

    private Double rate;

    /**
     * Spring binds incoming text in this pattern to the Date.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;

    private String logo;

    /**
     * Not a table column and filled only in code; Lombok names its accessors getCreateDtSTR and
     * setCreateDtSTR.
     */
    @TableField(exist = false)
    private String CreateDtSTR;
}
