/*
 * Maps a merchant's WeChat account name and QR-code image location, keyed by an auto-increment
 * Integer, with merchant code and name stored alongside. userId is a String here, while
 * MerchantStaffConn and MerchantPlugin hold user ids as Long and Integer, so comparisons across
 * these entities need a conversion.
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
 * 商户微信二维码：商户上传的微信号及其二维码图片，每个商户一行。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_qrcode")
public class MerchantQrcode implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商户用户ID
     */
    @TableField("userId")
    private String userId;

    /**
     * 商户编号
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 商户名称
     */
    @TableField("merchantName")
    private String merchantName;

    /**
     * 二维码图片地址
     */
    @TableField("qrCodeUrl")
    private String qrCodeUrl;

    /**
     * 微信号
     */
    @TableField("wechat")
    private String wechat;
}
