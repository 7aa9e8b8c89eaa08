/*
 * Stores an incoming callback's raw message in origin and the related business table name in
 * table, keyed by an auto-increment Long id.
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
 * 存储别人回调信息（原始报文及其落入的表）
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_callback_data")
public class CallbackData implements Serializable {

    /**
     * Fixed serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Database-assigned key, written back onto the object after insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 回调原始报文
     */
    @TableField(value = "origin")
    private String origin;

    /**
     * 对应业务表名（table 是保留字，列名加反引号）
     */
    @TableField(value = "`table`")
    private String table;

}
