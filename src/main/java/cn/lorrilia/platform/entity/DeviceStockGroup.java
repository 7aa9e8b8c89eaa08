/*
 * Maps a named stock group with a code, name, description and sort key. MyBatis-Plus copies the
 * column text of each @TableField verbatim into the statements it generates.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 设备库存分组表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device_stock_group")
public class DeviceStockGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key. If the desc column name loses its backquotes, generated SELECT and WHERE
     * clauses would read it as the sort keyword.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 分组编码
     */
    @TableField(value = "groupCode")
    private String groupCode;

    /**
     * 分组名称
     */
    @TableField(value = "groupName")
    private String groupName;

    /**
     * 分组描述（desc 是保留字，列名加反引号）
     */
    @TableField(value = "`desc`")
    private String desc;

    /**
     * 排序
     */
    @TableField(value = "sort")
    private Integer sort;

}
