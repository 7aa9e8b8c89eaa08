/*
 * Maps tb_pluss_sub_merchant, which records each sub-merchant number a channel issued to a
 * merchant, with its filing status and remark. channelTypeId and subMchType are Strings, so
 * lookups compare text values such as "3" or "WX". MyBatis-Plus fills createTime on insert and
 * updateTime on both insert and update through its meta-object fill handler, not through the code
 * that builds the object.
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
 * 通道子商户号：商户（merchantId）在通道（channelTypeId：1 随行付 3 瑞银信 4 银盛）下的微信/支付宝子商户号。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_sub_merchant")
public class SubMerchant implements Serializable {

    /**
     * Serialization version; changing it breaks deserialization of instances stored earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商户在通道的商户ID
     */
    @TableField("merchantId")
    private String merchantId;

    /**
     * 通道：1 随行付 3 瑞银信 4 银盛
     */
    @TableField("channelTypeId")
    private String channelTypeId;

    /**
     * 子商户所属的渠道号
     */
    @TableField("channelId")
    private String channelId;

    /**
     * 子商户号
     */
    @TableField("subMchId")
    private String subMchId;

    /**
     * 子商户类型：WX 微信 ZFB 支付宝
     */
    @TableField("subMchType")
    private String subMchType;

    /**
     * 报备状态
     */
    @TableField("status")
    private String status;

    /**
     * 报备结果说明
     */
    @TableField("remark")
    private String remark;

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
}
