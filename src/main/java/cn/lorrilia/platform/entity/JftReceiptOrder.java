/*
 * Maps a receipt order row and builds new, unpaid orders for its two entry routes. The first
 * constructor serves orders placed through the merchant API and takes the caller's prefix and
 * merchant order number. The second serves cash-desk payments and takes its amount, title and desk
 * id from the desk record. Both constructors take the rate from the merchant rate's Alipay value,
 * set status to "0" and stamp createDate with the current time. The jftMerc and jftChannel fields
 * are not persisted and only carry merchant and channel data alongside the order. PAY_STATUS_YES
 * is public so code outside this class can compare against or set the paid status.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.dto.jft.JftPayDataDTO;
import cn.lorrilia.platform.dto.jft.JftReceiptOrderDTO;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 小票金服（缴费通）收银订单记录表：收款台（rid）或商户接口下单产生的订单，支付成功后转为商户订单
 * </p>
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@TableName("tb_pluss_jft_receipt_order")
public class JftReceiptOrder implements Serializable {

    /**
     * Fixed so serialized orders stay compatible across class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 未支付
     */
    private static final String PAY_STATUS_NO = "0";
    /**
     * 已支付
     */
    public static final String PAY_STATUS_YES = "1";

    /**
     * Orders paid at a cash desk (收款台) get this prefix; API orders bring their own.
     */
    private static final String RECEIPT_ORDER_PREFIX = "JFT_";

    /**
     * Generated by database auto-increment; null until the order is inserted.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 平台订单号
     */
    @TableField(value = "orderNumber")
    private String orderNumber;

    /**
     * 商户（接口下单方）订单号
     */
    @TableField(value = "mercOrderNo")
    private String mercOrderNo;

    /**
     * 收款台id（JftReceiptInfo.id）
     */
    @TableField(value = "rid")
    private Long rid;

    /**
     * 商户用户id
     */
    @TableField(value = "userId")
    private Long userId;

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
     * 订单标题
     */
    @TableField(value = "subject")
    private String subject;

    /**
     * 订单金额（元）
     */
    @TableField(value = "amount")
    private BigDecimal amount;

    /**
     * 商户费率（万分之，38 表示 0.38%）
     */
    @TableField(value = "rate")
    private BigDecimal rate;

    /**
     * 通道手续费
     */
    @TableField(value = "channelFee")
    private BigDecimal channelFee;

    /**
     * 商户手续费
     */
    @TableField(value = "mercFee")
    private BigDecimal mercFee;

    /**
     * 分润
     */
    @TableField(value = "profitFee")
    private BigDecimal profitFee;

    /**
     * 支付方式（aliPay）
     */
    @TableField(value = "payType")
    private String payType;

    /**
     * 付款人（支付宝用户id）
     */
    @TableField(value = "payUserId")
    private String payUserId;

    /**
     * 付款人所在城市
     */
    @TableField(value = "payUserCity")
    private String payUserCity;

    /**
     * 支付状态 0：未支付 1：已支付
     */
    @TableField(value = "status")
    private String status;

    /**
     * 支付参数
     */
    @TableField(value = "payData")
    private String payData;

    /**
     * 银盛交易流水号
     */
    @TableField(value = "transNo")
    private String transNo;

    /**
     * 渠道交易流水号
     */
    @TableField(value = "channelTransNo")
    private String channelTransNo;

    /**
     * 支付完成时间
     */
    @TableField(value = "transTime")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date transTime;

    /**
     * 下单日期
     */
    @TableField(value = "createDate")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createDate;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * 商户信息，不入库
     */
    @TableField(exist = false)
    private JftMercBaseInfo jftMerc;

    /**
     * 商户进件通道，不入库
     */
    @TableField(exist = false)
    private JftMercPaymentChannel jftChannel;

    /**
     * Order placed through the merchant API: unpaid, numbered orderPrefix + bill number, priced at
     * the merchant's Alipay rate.
     */
    public JftReceiptOrder(JftReceiptOrderDTO order, JftMerchantRate mercRate, String payType, String orderPrefix) {
        // The caller-supplied prefix is joined directly to a fresh bill number; no separator is
        // added. order and mercRate must be non-null, or this constructor throws
        // NullPointerException.
        this.orderNumber = orderPrefix + StringUtil.getBillno();
        this.mercOrderNo = order.getMercOrderNo();
        this.userId = order.getUserId();
        this.merchantCode = order.getMerchantCode();
        this.merchantName = order.getMerchantName();
        this.amount = order.getAmount();
        // The rate always comes from the Alipay rate, whatever payType is passed.
        this.rate = mercRate.getAliRate();
        this.payType = payType;
        // New orders start unpaid ("0"); this constructor never sets PAY_STATUS_YES.
        this.status = PAY_STATUS_NO;
        // createDate takes the JVM clock at construction; createTime is filled separately by
        // MyBatis-Plus on insert.
        this.createDate = new Date();
    }

    /**
     * Order paid at a cash desk: unpaid, for the desk's amount, titled with its project name.
     */
    public JftReceiptOrder(JftPayDataDTO dto, JftReceiptInfo info, String payType, JftMercBaseInfo merc, JftMerchantRate mercRate) {
        // Cash-desk orders always carry the fixed "JFT_" prefix. Their mercOrderNo stays null
        // because there is no external merchant order here.
        this.orderNumber = RECEIPT_ORDER_PREFIX + StringUtil.getBillno();
        // Links the order to the desk record; the API constructor leaves rid null.
        this.rid = info.getId();
        this.userId = info.getUserId();
        this.merchantCode = merc.getMerchantCode();
        this.merchantName = merc.getMerchantName();
        // The desk's project name becomes the title; API orders get no subject.
        this.subject = info.getProjectName();
        // The amount comes from the desk record, not from the payer's dto.
        this.amount = info.getAmount();
        this.rate = mercRate.getAliRate();
        this.payType = payType;
        // Only this constructor records the payer; dto supplies nothing else to the order.
        this.payUserId = dto.getPayUserId();
        this.status = PAY_STATUS_NO;
        this.createDate = new Date();
    }
}
