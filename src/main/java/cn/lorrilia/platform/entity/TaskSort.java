/*
 * Maps tb_pluss_task_sort rows, each a category code with its name, through explicit column names;
 * Lombok supplies the accessors and chained setters.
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
 * 任务类别：用户任务的 taskCode 与类别 code 对应。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_task_sort")
public class TaskSort implements Serializable {

    /**
     * Serialization version; keep it unchanged so serialized instances stay readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 任务类别编码
     */
    @TableField("code")
    private String code;

    /**
     * 任务类别名称
     */
    @TableField("name")
    private String name;
}
