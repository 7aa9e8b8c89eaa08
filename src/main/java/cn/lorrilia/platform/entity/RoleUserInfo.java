/*
 * Maps a row of tb_pluss_role_user_info that pairs one role id with one user id; id is left null
 * on insert because the database assigns it (IdType.AUTO).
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
 * 角色-用户关联：注册或新增用户时给用户分配角色。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_role_user_info")
public class RoleUserInfo implements Serializable {

    /**
     * Keep this constant so serialized copies stay readable across builds.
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
     * 用户ID
     */
    @TableField("userId")
    private Long userId;
}
