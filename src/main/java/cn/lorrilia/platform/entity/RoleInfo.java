/*
 * Maps a back-office role with its auto-increment key and its name. The row carries no user
 * reference, so assigning or removing a role changes link rows and leaves this entity untouched.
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
 * 后台角色，经角色-用户关联表（tb_pluss_role_user_info）分配给用户。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_role_info")
public class RoleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 角色名称
     */
    @TableField("roleName")
    private String roleName;
}
