/*
 * Maps one device in a merchant purchase, pairing an order number with that device's unique
 * identification code. An order for several devices therefore has several rows sharing the same
 * orderNo.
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
 * 商户设备购买订单明细（每台设备一条唯一识别码）
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device_merchant_buy_detail")
public class DeviceMerchantBuyDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key assigned by the database.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 订单号
     */
    @TableField(value = "orderNo")
    private String orderNo;

    /**
     * 唯一识别码
     */
    @TableField(value = "soleCode")
    private String soleCode;

}
