/*
 * Maps tb_pluss_user_push_id rows that each pair a Long user id with a push client id string; the
 * field getuiClientId binds to the column of the same name.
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
 * 用户与个推 cid 的一一对应关系。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_user_push_id")
public class UserPushId implements Serializable {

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
     * 个推 cid
     */
    @TableField("getuiClientId")
    private String getuiClientId;
}
