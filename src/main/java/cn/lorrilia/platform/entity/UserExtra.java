/*
 * Maps tb_pluss_user_extra as key-value rows per user; key and value are SQL keywords, so both
 * column names are backquoted in @TableField so that the generated SQL parses.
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
 * 用户扩展键值：每个用户每个 key 一条，如 FOLLOW_UP（跟进状态）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_user_extra")
public class UserExtra implements Serializable {

    /**
     * Serialization version; keep it unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 键
     */
    @TableField("`key`")
    private String key;

    /**
     * 值
     */
    @TableField("`value`")
    private String value;
}
