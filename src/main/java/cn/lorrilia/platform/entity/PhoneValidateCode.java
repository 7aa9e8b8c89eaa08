/*
 * Maps one verification code row: the phone number, the code, the send time, a text status and a
 * counter of wrong entries. sendDt lets a checker measure how old a code is, and attempt lets it
 * cap wrong guesses. This class enforces neither limit.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 短信验证码：每个手机号一条，重发时覆盖；attempt 为输错次数。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_phone_validate_code")
public class PhoneValidateCode implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 手机号
     */
    @TableField("phone")
    private String phone;

    /**
     * 验证码
     */
    @TableField("code")
    private String code;

    /**
     * 发送时间
     */
    @TableField("sendDt")
    private Date sendDt;

    /**
     * 状态：1 有效
     */
    @TableField("status")
    private String status;

    /**
     * 验证码输错次数
     */
    @TableField("attempt")
    private Integer attempt;
}
