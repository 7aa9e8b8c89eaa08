/*
 * Maps a back-office menu or permission entry. It extends BaseNode, which supplies the id and
 * child handling, so that rows can be linked by parentId into a tree. checked is not persisted and
 * only marks the node's tick state in a role tree.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.util.tree.BaseNode;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 后台菜单/权限资源；作为 BaseNode 由 TreeUtils 按 parentId 组装成菜单树（id 继承自 BaseNode）。
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("tb_pluss_menu_info")
public class MenuInfo extends BaseNode<MenuInfo> implements Serializable {

    /**
     * Fixed so serialized menu nodes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 菜单名称
     */
    @TableField("name")
    private String name;

    /**
     * 父菜单ID
     */
    @TableField("parentId")
    private Integer parentId;

    /**
     * 菜单顺序
     */
    @TableField("menuOrder")
    private Integer menuOrder;

    /**
     * 角色授权树中的勾选状态，0 表示不勾选（含子节点的节点）
     */
    @TableField(exist = false)
    private Integer checked;
}
