/*
 * Maps tb_pluss_user_info, the login account, with its credentials, contact data, status, parent
 * and merchant links and face check flags. The three fields marked exist = false (checkCode,
 * oldPassword and inviteCode) carry request input only. MyBatis-Plus leaves them out of the SQL it
 * generates, so values set there are never stored. newInstance supplies the defaults for a new
 * account.
 */
package cn.lorrilia.platform.entity;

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
 * 用户登录信息：登录名、MD5 密码与支付密码、手机号、状态（1 正常，-2 拉黑）和人脸认证标记。
 * 登录与 TokenRegistryInterceptor 按 loginName 取用户，再按其 id 取 UserApp。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_user_info")
public class UserInfo implements Serializable {

    /**
     * Serialization version; keep it fixed for serialized copies.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 登录名
     */
    @TableField("loginName")
    private String loginName;

    /**
     * 登录密码（MD5）
     */
    @TableField("password")
    private String password;

    /**
     * 支付密码（MD5）
     */
    @TableField("payPassword")
    private String payPassword;

    /**
     * 真实姓名
     */
    @TableField("trueName")
    private String trueName;

    /**
     * 手机号
     */
    @TableField("phone")
    private String phone;

    /**
     * 状态：1 正常 -2 拉黑
     */
    @TableField("status")
    private Integer status;

    /**
     * 上级用户ID
     */
    @TableField("parentId")
    private Integer parentId;

    /**
     * 商户号（店员所属商户）
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 门店ID
     */
    @TableField("storeId")
    private String storeId;

    /**
     * 注册来源：staff 店员 promoter 推广员
     */
    @TableField("source")
    private String source;

    /**
     * 渠道编码
     */
    @TableField("channelCode")
    private String channelCode;

    /**
     * 是否已人脸认证：1 是
     */
    @TableField("faceCert")
    private String faceCert;

    /**
     * 是否已人脸比对：1 是
     */
    @TableField("faceCompare")
    private String faceCompare;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * 短信验证码（请求参数，不是表字段）
     */
    @TableField(exist = false)
    private String checkCode;

    /**
     * 原密码（修改密码的请求参数，不是表字段）
     */
    @TableField(exist = false)
    private String oldPassword;

    /**
     * 邀请码（注册请求参数，不是表字段）
     */
    @TableField(exist = false)
    private String inviteCode;

    /**
     * 新用户的初始状态：状态 1（正常），创建与更新时间为当前时间。
     */
    public static UserInfo newInstance() {
        // Fields not set below, such as loginName and password, stay null for the caller to fill.
        UserInfo userInfo = new UserInfo();
        // One Date object is shared, so createTime and updateTime of a new user are exactly equal
        // instead of milliseconds apart.
        Date date = new Date();
        // Status is set explicitly because the Integer field would otherwise stay null.
        userInfo.setStatus(1);
        // Both timestamps are set here so the object carries them before any database write.
        userInfo.setCreateTime(date);
        userInfo.setUpdateTime(date);
        return userInfo;
    }
}
