/*
 * Maps one user operation log entry: the affected user, the operator, an operation code, a remark,
 * a JSON extension and a time filled on insert. extension is converted between the column and a
 * fastjson JSONObject by JsonObjectTypeHandler. autoResultMap = true makes MyBatis-Plus build a
 * result map that also applies that handler when reading rows, not only when writing them. Both
 * user ids are strings.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.config.mybatis.JsonObjectTypeHandler;

import com.alibaba.fastjson.JSONObject;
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
 * 用户操作记录（注册、人脸认证、关闭/开通交易权限等），dictValue 为操作编码，
 * extension 存 IP 归属地等附加 JSON。
 */
@Data
@Accessors(chain = true)
@TableName(value = "tb_pluss_operation_record", autoResultMap = true)
public class OperationRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 被操作的用户ID
     */
    @TableField("userId")
    private String userId;

    /**
     * 操作人用户ID
     */
    @TableField("operator")
    private String operator;

    /**
     * 操作编码，如 APP_REG、APP_FACE_CERT、GBSHJYGN
     */
    @TableField("dictValue")
    private String dictValue;

    /**
     * 操作说明
     */
    @TableField("remark")
    private String remark;

    /**
     * 附加信息（JSON），如 IP 归属地、订单号
     */
    @TableField(value = "extension", typeHandler = JsonObjectTypeHandler.class)
    private JSONObject extension;

    /**
     * 操作时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;
}
