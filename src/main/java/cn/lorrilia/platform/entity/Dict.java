package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.util.tree.BaseNode;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 数据字典：字典组（按 code 查找）及其子项（pId 指向字典组）；id、pId、sort 继承自 BaseNode
 * </p>
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@TableName("tb_pluss_dict")
public class Dict extends BaseNode<Dict> implements Serializable {

    private static final long serialVersionUID = 1L;

    // The String id inherited from BaseNode has no @TableId: MyBatis-Plus takes the "id" property as
    // the key and fills it with its default ASSIGN_ID strategy on insert.

    /**
     * 字典编码
     */
    @TableField(value = "code")
    private String code;

    /**
     * 名称
     */
    @TableField(value = "name")
    private String name;

    /**
     * 字典值
     */
    @TableField(value = "value")
    private String value;

    /**
     * 描述（desc 是保留字，列名加反引号）
     */
    @TableField(value = "`desc`")
    private String desc;

}
