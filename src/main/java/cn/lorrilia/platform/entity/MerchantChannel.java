/*
 * Lists the payment channels: an id, a short channel code, a display name, a string status and a
 * WeChat real-name guide image. The id is auto-incremented by the database, and status is text, so
 * comparisons have to use the string "1" rather than a number.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 支付通道字典：通道ID即 MerchantChannelStatus.channel，status 1 为有效通道。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_channel")
public class MerchantChannel implements Serializable {

    /**
     * Fixed serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 通道ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 通道编码，如 RYX、YS
     */
    @TableField("channelCode")
    private String channelCode;

    /**
     * 通道名称
     */
    @TableField("channelName")
    private String channelName;

    /**
     * 状态 1 有效
     */
    @TableField("status")
    private String status;

    /**
     * 微信实名认证引导图
     */
    @TableField("wxCertImg")
    private String wxCertImg;
}
