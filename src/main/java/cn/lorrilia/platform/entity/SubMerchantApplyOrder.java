/*
 * Maps tb_pluss_sub_merchant_apply_order, one verification application per row, holding the
 * channel's applyNo, the QR code address and two separate states. status is the local progress
 * flag as a string ("0", "1", "2"), and resultStatus keeps the channel's own state text. channelId
 * here is an Integer, while SubMerchant keeps its channel fields as Strings, so the values must be
 * converted before the two are matched. createTime and updateTime come from the MyBatis-Plus fill
 * on insert and update.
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
 * 微信实名认证申请单：商户在通道（channelId）下的认证申请，applyNo 为通道申请单号，
 * infoQrcode 为待商户扫码确认的二维码；status 0 申请中 1 有结果 2 已撤销。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_sub_merchant_apply_order")
public class SubMerchantApplyOrder implements Serializable {

    /**
     * Serialization version; keep it fixed so serialized instances stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商户号
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 商户在通道的商户ID
     */
    @TableField("merchantId")
    private String merchantId;

    /**
     * 通道
     */
    @TableField("channelId")
    private Integer channelId;

    /**
     * 子商户类型：WX
     */
    @TableField("subMchType")
    private String subMchType;

    /**
     * 申请单号
     */
    @TableField("applyNo")
    private String applyNo;

    /**
     * 申请状态：0 申请中 1 有结果 2 已撤销
     */
    @TableField("status")
    private String status;

    /**
     * 通道返回的认证状态
     */
    @TableField("resultStatus")
    private String resultStatus;

    /**
     * 结果说明
     */
    @TableField("remark")
    private String remark;

    /**
     * 认证二维码地址
     */
    @TableField("infoQrcode")
    private String infoQrcode;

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
