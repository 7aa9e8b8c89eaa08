/*
 * Maps a row of tb_pluss_role_menu_info that pairs one role id with one menu id; Lombok generates
 * the accessors, and the chained setters return the same object.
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
 * 角色-菜单关联（代码中只经由 mapper 整体读写；roleId、menuId 为菜单按角色查询所需的关联列）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_role_menu_info")
public class RoleMenuInfo implements Serializable {

    /**
     * Serialization version for the Serializable contract; changing it makes instances serialized
     * earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 角色ID
     */
    @TableField("roleId")
    private Long roleId;

    /**
     * 菜单ID
     */
    @TableField("menuId")
    private Long menuId;
}
