/*
 * Holds one merchant refund record, copied from a paid order plus the refund call's result map,
 * with MyBatis-Plus column mapping. Either convert overload fills the record, taking order data
 * from the order and refund number, status and message from the map, and stamping refund and
 * creation time with the current time. The exist=false fields are not table columns.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.vo.MerchantOrderVO;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.annotation.TableField;

import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 商户退款订单 MerchantRefundOrder
 */
@Data
@Accessors(chain = true)
public class MerchantRefundOrder {

    @TableField
    private Integer id;

    /**
     * 商户号
     */
    private String merchantCode;

    /**
     * 商户名称
     */
    private String alias;
    /**
     * 商户订单号
     */
    private String orderNumber;


    /**
     * 退款单号
     */
    private String refundNo;

    /**
     * 渠道流水号
     */
    private String channelNo;

    /**
     * 支付时间
     */
    private Date payTime;


    /**
     * 退款时间
     */
    private Date refundTime;


    /**
     * 退款结果
     */
    private String status;


    /**
     * 订单类型
     */
    private String orderType;


    /**
     * 支付类型code
     */
    private String payTypeCode;

    /**
     * 支付类型名称
     */
    private String payTypeName;


    /**
     * 支付金额
     */
    private BigDecimal payAmt;


    /**
     * 通道 编号
     */
    private String aisleSwitch;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 渠道商户号
     */
    private String channelMercNo;

    /**
     * 退款金额
     */
    private BigDecimal refundAmt;

    /**
     * Only the second convert overload sets this and notifyUrl, from the caller's JSON request
     * object.
     */
    private String mercRefundNo;

    private String notifyUrl;

    /**
     * 失败原因
     */
    private String failMsg;

    /**
     * Fields marked exist=false are skipped by MyBatis-Plus when it builds inserts and updates, so
     * they only carry values in memory.
     */
    @TableField(exist = false)
    private BigDecimal refundAmtCount;

    @TableField(exist = false)
    private Integer refunCount;

    @TableField(exist = false)
    private Integer transferAmtCount;

    @TableField(exist = false)
    private List<String> payTypeCodeList;

    /**
     * Records a full refund: both payAmt and refundAmt come from the order's consume fee, and the
     * map's status, refundNo and msg keys fill the result fields.
     */
    public void convert(MerchantOrderVO order, Map<String, Object> params, String mchNo) {
        this.merchantCode = order.getMerchantCode();
        this.alias = order.getAlias();
        this.orderNumber = order.getOrderNumber();
        // A missing key becomes an empty string instead of null; any non-null value is turned to
        // text with toString.
        this.refundNo = params.get("refundNo") == null ? "" : params.get("refundNo").toString();
        this.channelNo = order.getTransNo();
        this.payTime = order.getTransDt();
        this.refundTime = new Date();
        this.status = params.get("status") == null ? "" : params.get("status").toString();
        this.orderType = order.getOrderType();
        this.payTypeCode = order.getPayTypeCode();
        this.payTypeName = order.getPayTypeName();
        // Going through the value's decimal text keeps the written digits, so a fee printing as
        // 12.5 gives a payAmt of 12.5.
        this.payAmt = new BigDecimal(String.valueOf(order.getConsumeFee()));
        this.aisleSwitch = order.getAisleSwitch();
        this.createTime = new Date();
        this.channelMercNo = mchNo;
        this.failMsg = params.get("msg") == null ? "" : params.get("msg").toString();
        this.refundAmt = BigDecimal.valueOf(order.getConsumeFee().doubleValue());
    }

    /**
     * Records a refund of the given amount, which may differ from payAmt. Map values are cast
     * straight to String, so missing keys stay null and a non-String value throws
     * ClassCastException.
     */
    public void convert(MerchantOrder order, Map<String, Object> result, String mchNo, BigDecimal refundAmt, JSONObject object) {
        this.merchantCode = order.getMerchantCode();
        this.alias = order.getMerchantName();
        this.orderNumber = order.getOrderNumber();
        this.refundNo = (String) result.get("refundNo");
        this.channelNo = order.getTransNo();
        this.payTime = order.getTransDt();
        this.refundTime = new Date();
        this.status = (String) result.get("status");
        this.orderType = order.getOrderType();
        this.payTypeCode = order.getPayTypeCode();
        this.payTypeName = order.getPayTypeName();
        this.payAmt = BigDecimal.valueOf(order.getConsumeFee().doubleValue());
        this.refundAmt = refundAmt;
        this.aisleSwitch = order.getAisleSwitch();
        this.createTime = new Date();
        this.channelMercNo = mchNo;
        this.failMsg = (String) result.get("msg");
        // fastjson's getString returns null when the key is absent.
        this.mercRefundNo = object.getString("mercRefundNo");
        this.notifyUrl = object.getString("notifyUrl");
    }
}
