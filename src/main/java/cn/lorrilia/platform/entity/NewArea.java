/*
 * Maps one region row holding an auto-increment id, a name and the id of its parent region. Rows
 * form a tree that is walked through parentId. The children of any region are the rows whose
 * parentId equals that region's id.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 省市区地区表：parentId 0 为省，省下为市，市下为区县。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_new_area")
public class NewArea implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 地区ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 地区名称
     */
    @TableField("name")
    private String name;

    /**
     * 上级地区ID，0 为顶级
     */
    @TableField("parentId")
    private Integer parentId;
}
