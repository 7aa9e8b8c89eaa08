/*
 * Maps a merchant's device purchase order. It holds the buying merchant, the device bought (goods
 * code, name, vendor and model), the amount, the payment method and transaction number, paid and
 * activation states, and the delivery contact and address with the internal and courier tracking
 * numbers. status and actStatus are String codes, so they must be compared as text such as "1" or
 * "2", not as integers. transDt carries a fastjson @JSONField pattern, so JSON output writes it as
 * year-month-day hour:minute:second text instead of fastjson's default epoch milliseconds.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 商户设备购买订单
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device_merchant_buy")
public class DeviceMerchantBuy implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized orders tied to this value rather than to a
     * JVM-computed one.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment Integer key; leave it null when inserting a new order.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 订单号
     */
    @TableField(value = "orderNo")
    private String orderNo;

    /**
     * 商户编号
     */
    @TableField(value = "merchantCode")
    private String merchantCode;

    /**
     * 商户名称
     */
    @TableField(value = "merchantName")
    private String merchantName;

    /**
     * 商品编码
     */
    @TableField(value = "code")
    private String code;

    /**
     * 设备名称
     */
    @TableField(value = "name")
    private String name;

    /**
     * 厂家编码
     */
    @TableField(value = "venderCode")
    private String venderCode;

    /**
     * 厂家型号
     */
    @TableField(value = "venderModel")
    private String venderModel;

    /**
     * 订单金额
     */
    @TableField(value = "orderAmount")
    private Double orderAmount;

    /**
     * 支付方式Code（aliPay / wechatPay）
     */
    @TableField(value = "payCode")
    private String payCode;

    /**
     * 订单状态 1：已支付 2：已退款
     */
    @TableField(value = "status")
    private String status;

    /**
     * 激活状态 2：已激活
     */
    @TableField(value = "actStatus")
    private String actStatus;

    /**
     * 支付流水号
     */
    @TableField(value = "transNo")
    private String transNo;

    /**
     * 订单支付完成时间
     */
    @TableField(value = "transDt")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date transDt;

    /**
     * 省市区（省-市-区）
     */
    @TableField(value = "provinces")
    private String provinces;

    /**
     * 详细地址
     */
    @TableField(value = "address")
    private String address;

    /**
     * 联系人姓名
     */
    @TableField(value = "linkName")
    private String linkName;

    /**
     * 联系人手机号
     */
    @TableField(value = "linkPhone")
    private String linkPhone;

    /**
     * 物流单号（本系统生成）
     */
    @TableField(value = "logistNo")
    private String logistNo;

    /**
     * 快递单号
     */
    @TableField(value = "expressNo")
    private String expressNo;

}
