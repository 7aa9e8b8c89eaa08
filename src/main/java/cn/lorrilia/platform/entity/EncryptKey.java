/*
 * Maps a row of the encryption-key table that declares only an id and a status code. Selecting the
 * enabled key means filtering status by the string "1", not by the integer 1.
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
 * 加密密钥表（同一时间只有一条记录启用）
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_encrypt_key")
public class EncryptKey implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Long auto-increment key.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 状态 1：启用 0：停用
     */
    @TableField(value = "status")
    private String status;

}
