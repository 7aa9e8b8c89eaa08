/*
 * Maps one row of the request log: the URI called, the caller's ip, user id, phone or login name,
 * and the request time, which MyBatis-Plus fills on insert. Chained setters let a row be built and
 * saved in one expression.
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
 * 接口请求记录，用于限制同一来源（ip / 用户 / 手机号 / 登录名）访问同一接口的频率。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_req_records")
public class ReqRecords implements Serializable {

    /**
     * Fixed serialization id for this Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key; leave it null on insert and MyBatis-Plus writes the generated value
     * back.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 请求接口
     */
    @TableField(value = "uri")
    private String uri;

    /**
     * 请求ip
     */
    @TableField(value = "ip")
    private String ip;

    /**
     * 用户id
     */
    @TableField(value = "userId")
    private Long userId;

    /**
     * 手机号
     */
    @TableField(value = "phone")
    private String phone;

    /**
     * 登录名
     */
    @TableField(value = "loginName")
    private String loginName;

    /**
     * 请求时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

}
