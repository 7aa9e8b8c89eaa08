/*
 * Maps a device shop order header: receiver and address, postage, order, discount and actual
 * amounts, and the receiving merchant. It also holds the payment channel, the payment and
 * third-party serial numbers, and the payment time. The status string moves through "00" unpaid,
 * "01" paid, "03" refund in progress, "02" refunded and "04" done. The order's line items live in
 * the detail table under the same orderNo. convert hands this order to MerchantOrder to build a
 * merchant transaction from it.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 设备商城订单：收货信息、金额、支付通道和支付流水。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merc_order_new")
public class MercOrderNew implements Serializable {

    /**
     * Fixed so serialized orders stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 订单号
     */
    @TableField("orderNo")
    private String orderNo;

    /**
     * 下单用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 状态 00 待付款 01 已付款 02 已退款 03 发起退款中 04 已完成
     */
    @TableField("status")
    private String status;

    /**
     * 支付方式 aliPay / wechatPay / bank
     */
    @TableField("payType")
    private String payType;

    /**
     * 收货人
     */
    @TableField("receiver")
    private String receiver;

    /**
     * 收货人电话
     */
    @TableField("phone")
    private String phone;

    /**
     * 收货区域，省-市-区
     */
    @TableField("areaName")
    private String areaName;

    /**
     * 详细地址
     */
    @TableField("address")
    private String address;

    /**
     * 运费
     */
    @TableField("postage")
    private BigDecimal postage;

    /**
     * 订单金额（含运费）
     */
    @TableField("orderAmt")
    private BigDecimal orderAmt;

    /**
     * 优惠金额
     */
    @TableField("discountAmt")
    private BigDecimal discountAmt;

    /**
     * 实付金额
     */
    @TableField("actualAmt")
    private BigDecimal actualAmt;

    /**
     * 收款商户编号
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 收款商户名称
     */
    @TableField("merchantName")
    private String merchantName;

    /**
     * 支付通道
     */
    @TableField("channel")
    private Integer channel;

    /**
     * 支付流水号
     */
    @TableField("transNo")
    private String transNo;

    /**
     * 第三方流水号
     */
    @TableField("thirdTransNo")
    private String thirdTransNo;

    /**
     * 支付时间
     */
    @TableField("transDt")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date transDt;

    /**
     * 创建人
     */
    @TableField("creator")
    private Long creator;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    /**
     * 用本订单填充一笔商户交易订单，与 MerchantOrder#convert(MercOrderNew, MerchantStore) 相同。
     *
     * @param merchantOrder 被填充的商户订单
     * @param store         收款门店，可为 null
     */
    public void convert(MerchantOrder merchantOrder, MerchantStore store) {
        // All mapping lives in MerchantOrder.convert, so changing that method changes this one
        // too. merchantOrder must be non-null; store is passed through untouched.
        merchantOrder.convert(this, store);
    }
}
