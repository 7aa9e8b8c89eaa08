/*
 * Maps a service agreement row: a lookup key in discern and the agreement text in content, which
 * carries no @TableField and so is mapped by its field name.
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
 * 用户服务协议
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_agreement")
public class Agreement implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 协议标识
     */
    @TableField(value = "discern")
    private String discern;

    /**
     * 协议内容
     */
    private String content;

}
