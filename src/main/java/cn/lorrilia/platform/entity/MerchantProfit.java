package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * <p>收益流水记录表</p>
 */
@Data
@Accessors(chain = true)
@AllArgsConstructor
@NoArgsConstructor
public class MerchantProfit {

    /**
     * Values stored in status; both constructors start a row as valid.
     */
    public static final String STATUS_VALID = "1";

    public static final String STATUS_INVALID = "0";

    /**
     * IdType.AUTO leaves id null before insert, so the database assigns it.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 商户编号
     */
    private Long userId;

    /**
     * 收益类型
     */
    private String type;

    /**
     * 收益金额
     */
    private Double price;
    /**
     * 订单号
     */
    private String orderNumber;

    /**
     * 所属商户商户号
     */
    private String merchantCode;
    /**
     * 所属商户名称
     */
    private String merchantName;
    /**
     * 订单金额
     */
    private Double consumeFee;

    /**
     * 收益产生时间
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;

    /**
     * 订单时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date orderDt;

    /**
     * 状态:1有效 0无效
     */
    private String status;

    /**
     * 通道code
     */
    private String payTypeCode;

    /**
     * 通道名称
     */
    private String payTypeName;

    /**
     * 头像
     */
    private String merchantLogo;

    /**
     * 等级
     */
    private Integer level;

    /**
     * 上级商家id
     */
    private Long merchantParentId;

    /**
     * 上级商家名称
     */
    private String merchantParentName;

    /**
     * 上级商家头像
     */
    private String merchantParentLogo;

    /**
     * 手机
     */
    private String phone;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 上级商家等级
     */
    private String merchantParentLevel;

    /**
     * 上级商家手机号
     */
    private String merchantParentPhone;

    /**
     * Filled by the constructors only when the user has a staff id and the row type is not
     * "general"; otherwise it stays null.
     */
    private String agentStaffId;

    /**
     * startTime and endTime have exist = false, so MyBatis-Plus neither reads nor writes them;
     * they can carry a time range on the object.
     */
    @TableField(exist = false)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;

    @TableField(exist = false)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;

    /**
     * 收益记录触发时间 yyyy-MM-dd
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @TableField(select = false, insertStrategy = FieldStrategy.NEVER, updateStrategy = FieldStrategy.NEVER)
    private String recordDate;

    /**
     * 商家当前收益费率
     */
    private Integer profitRate;

    /**
     * Excluded from the table; the constructors keep their rate argument only as the truncated
     * profitRate.
     */
    @TableField(exist = false)
    private BigDecimal rate;

    @TableField(exist = false)
    private String userType;


    /**
     * The profit goes to parent.getUserId(), so parent must be non-null. merchantParentId comes
     * from user.getParentId(), and the parent name, logo, level and phone fields are left null.
     */
    public MerchantProfit(UserApp user, UserApp parent, MerchantOrder order, BigDecimal profitAmt, BigDecimal rate, String type, String orderType) {
        this.userId = parent.getUserId();
        this.type = type;
        this.price = profitAmt.doubleValue();

        this.orderNumber = order.getOrderNumber();
        this.merchantCode = order.getMerchantCode();
        String merName = order.getMerchantName();
        // When orderType is "2", the order's merchant name gets the 【缴费通】 suffix; with any other
        // value it is stored as is.
        if ("2".equals(orderType)) {
            merName += "【缴费通】";
        }
        this.merchantName = merName;
        this.consumeFee = order.getConsumeFee();

        // When the order has no transaction time, the row is stamped with the construction time
        // instead.
        this.createDt = order.getTransDt() == null ? new Date() : order.getTransDt();
        this.orderDt = order.getCreateDt();
        this.status = MerchantProfit.STATUS_VALID;

        this.payTypeCode = order.getPayTypeCode();
        this.payTypeName = order.getPayTypeName();

        this.merchantLogo = user.getLogo();
        this.level = user.getLevel();
        // The phone and user name are stored only in masked form through StringUtil. When they are
        // empty, the fields stay null.
        if (StringUtil.isNotEmpty(user.getPhone())) {
            this.phone = StringUtil.isHideMobile(user.getPhone());
        }
        if (StringUtil.isNotEmpty(user.getUserName())) {
            this.userName = StringUtil.hideSecret(user.getUserName());
        }

        this.merchantParentId = user.getParentId();

        // intValue() drops the fraction: a rate of 35.9 is stored as 35, and 0.6 becomes 0.
        this.profitRate = rate.intValue();
        // String.valueOf turns the staff id into text; the "general" check keeps that profit type
        // without a staff link.
        if (StringUtil.isNotEmpty(user.getAgentStaffId()) && !"general".equals(type)) {
            this.setAgentStaffId(String.valueOf(user.getAgentStaffId()));
        }
    }

    /**
     * Same mapping as the MerchantOrder constructor, with these sources: consumeFee comes from the
     * order amount, createDt from transTime and orderDt from createTime.
     */
    public MerchantProfit(UserApp user, UserApp parent, JftReceiptOrder order, BigDecimal profitAmt, BigDecimal rate, String type, String orderType) {
        this.userId = parent.getUserId();
        this.type = type;
        this.price = profitAmt.doubleValue();

        this.orderNumber = order.getOrderNumber();
        this.merchantCode = order.getMerchantCode();
        String merName = order.getMerchantName();
        if ("2".equals(orderType)) {
            merName += "【缴费通】";
        }
        this.merchantName = merName;
        // The amount and the profit are stored as double, so their exact decimal form is not kept.
        this.consumeFee = order.getAmount().doubleValue();

        this.createDt = order.getTransTime() == null ? new Date() : order.getTransTime();
        this.orderDt = order.getCreateTime();
        this.status = MerchantProfit.STATUS_VALID;

        this.payTypeCode = order.getPayType();
        // "aliPay" maps to 支付宝 and "wechatPay" maps to 微信. Every other value, null included, falls
        // through to 云闪付.
        this.payTypeName = "aliPay".equals(order.getPayType()) ? "支付宝" : "wechatPay".equals(order.getPayType()) ? "微信" : "云闪付";

        if (StringUtil.isNotEmpty(user.getPhone())) {
            this.phone = StringUtil.isHideMobile(user.getPhone());
        }
        if (StringUtil.isNotEmpty(user.getUserName())) {
            this.userName = StringUtil.hideSecret(user.getUserName());
        }
        this.merchantLogo = user.getLogo();
        this.level = user.getLevel();
        this.merchantParentId = user.getParentId();

        // Truncated the same way as the other constructor: 12.7 becomes 12.
        this.profitRate = rate.intValue();
        if (StringUtil.isNotEmpty(user.getAgentStaffId()) && !"general".equals(type)) {
            this.setAgentStaffId(String.valueOf(user.getAgentStaffId()));
        }
    }
}
