/*
 * Maps one row of the unknown-exception log: exception class name, stack text, request URI,
 * parameters and user id, with the creation time filled on insert. Only desc needs a backquoted
 * column name; the Java field keeps the plain name.
 */
package cn.lorrilia.platform.entitiy;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 未知异常记录表：保存未处理异常的类名、堆栈、请求接口、参数和用户。不是异常类。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_unknown_exception")
public class UnknownException implements Serializable {

    /**
     * Fixed serialization id, as the class is Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Database auto-increment key, set on the object after insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 异常类名
     */
    @TableField(value = "name")
    private String name;

    /**
     * 异常堆栈（desc 是保留字，列名加反引号）
     */
    @TableField(value = "`desc`")
    private String desc;

    /**
     * 请求接口
     */
    @TableField(value = "uri")
    private String uri;

    /**
     * 请求参数
     */
    @TableField(value = "params")
    private String params;

    /**
     * 用户id
     */
    @TableField(value = "userId")
    private Long userId;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

}
