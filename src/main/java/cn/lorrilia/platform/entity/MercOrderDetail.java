/*
 * Maps one item line of a device shop order, linked to its order through orderNo. The line carries
 * quantity, unit price, postage, status, shipping numbers and every refund field. The refund
 * fields stay empty until a refund is requested or decided, and rejectRemark records a refusal.
 * phone and verifyCode are not persisted and carry the SMS check sent with a refund review
 * request. The refund and order statuses are plain strings whose meanings are defined outside this
 * class. The Spring and fastjson format annotations make refundTime bind from, and serialize to,
 * the same text pattern.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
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
 * 设备订单详情：设备商城订单中的一件商品（数量、单价、运费、物流与退款信息）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merc_order_detail")
public class MercOrderDetail implements Serializable {

    /**
     * Fixed so serialized order lines stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 订单号（tb_pluss_merc_order_new.orderNo）
     */
    @TableField("orderNo")
    private String orderNo;

    /**
     * 下单用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 购物车ID
     */
    @TableField("shopTrolleyId")
    private Long shopTrolleyId;

    /**
     * 商品编码
     */
    @TableField("code")
    private String code;

    /**
     * 商品名称
     */
    @TableField("name")
    private String name;

    /**
     * 商品规格
     */
    @TableField("type")
    private String type;

    /**
     * 商品图片
     */
    @TableField("deviceLogo")
    private String deviceLogo;

    /**
     * 数量
     */
    @TableField("num")
    private Long num;

    /**
     * 单价
     */
    @TableField("price")
    private BigDecimal price;

    /**
     * 运费
     */
    @TableField("postage")
    private BigDecimal postage;

    /**
     * 状态 00 待付款 01 已支付 ...（见 DeviceOrderStatus）
     */
    @TableField("status")
    private String status;

    /**
     * 快递单号
     */
    @TableField("expressNo")
    private String expressNo;

    /**
     * 物流流水号
     */
    @TableField("logistNo")
    private String logistNo;

    /**
     * 退款金额
     */
    @TableField("refundAmt")
    private BigDecimal refundAmt;

    /**
     * 退款原因
     */
    @TableField("refundReason")
    private String refundReason;

    /**
     * 退货物流单号
     */
    @TableField("refundExpressNo")
    private String refundExpressNo;

    /**
     * 退款结果说明
     */
    @TableField("refundRemark")
    private String refundRemark;

    /**
     * 退款类型（取商品规格）
     */
    @TableField("refundType")
    private String refundType;

    /**
     * 退款单号
     */
    @TableField("refundNo")
    private String refundNo;

    /**
     * 退款时间
     */
    @TableField("refundTime")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date refundTime;

    /**
     * 退款驳回原因
     */
    @TableField("rejectRemark")
    private String rejectRemark;

    /**
     * 审核退款时接收短信的手机号，不入库
     */
    @TableField(exist = false)
    private String phone;

    /**
     * 审核退款时的短信验证码，不入库
     */
    @TableField(exist = false)
    private String verifyCode;
}
