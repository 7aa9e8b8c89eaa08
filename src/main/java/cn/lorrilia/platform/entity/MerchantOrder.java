/*
 * Models a merchant collection order together with the helpers that fill and present it. Three
 * convert overloads build an order from a device-mall order, from a refund of one (that overload
 * runs the plain one first and then sets the refund fields), or from a bill-payment receipt.
 * calcRateAndFee derives the merchant fee and net amount from consumeFee and a rate in
 * ten-thousandths, and isAllowBankLarge rejects large bank-card payments for merchants that
 * disallow them. Static helpers classify member recharges and fill the cashier name and type
 * description; the exist = false fields carry query ranges, paging and display values.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.dto.RealFansDTO;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchant.impl.MerchantRateNewServiceImpl;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 商户交易订单：一笔收款（或退款副本，status 2）的金额、费率手续费、支付方式、通道与流水信息；另带查询与展示用的非表字段。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_order")
public class MerchantOrder implements Serializable {

    /**
     * Fixed serialization id; the private constants that follow are the status, order-type and
     * refund-type codes the methods write or compare, typed to match their columns.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单状态：支付成功
     */
    private static final String STATUS_SUCCESS = "1";

    /**
     * 订单状态：待支付/交易未知
     */
    private static final String STATUS_WAIT = "5";

    /**
     * 订单类型：会员充值
     */
    private static final String ORDER_TYPE_VIP_RECHARGE = "3";

    /**
     * 退款类型：按退款金额部分退款
     */
    private static final Integer REFUND_TYPE_PART = 2;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 订单号
     */
    @TableField("orderNumber")
    private String orderNumber;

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
     * 商户简称
     */
    @TableField("alias")
    private String alias;

    /**
     * 门店编号
     */
    @TableField("storeId")
    private String storeId;

    /**
     * 门店名称
     */
    @TableField("storeName")
    private String storeName;

    /**
     * 收银员编号
     */
    @TableField("staffCode")
    private String staffCode;

    /**
     * 收银员名称
     */
    @TableField("staffName")
    private String staffName;

    /**
     * 收银点ID
     */
    @TableField("cashPlaceId")
    private String cashPlaceId;

    /**
     * 设备号
     */
    @TableField("snNo")
    private String snNo;

    /**
     * 商户用户ID
     */
    @TableField("userId")
    private Integer userId;

    /**
     * 会员编号
     */
    @TableField("memberCode")
    private String memberCode;

    /**
     * 会员昵称
     */
    @TableField("nickName")
    private String nickName;

    /**
     * 付款用户头像
     */
    @TableField("userImg")
    private String userImg;

    /**
     * 头像
     */
    @TableField("logo")
    private String logo;

    /**
     * 付款用户标识（openid / buyerId）
     */
    @TableField("mercUserId")
    private String mercUserId;

    /**
     * 订单金额（元）
     */
    @TableField("consumeFee")
    private Double consumeFee;

    /**
     * 商户实收金额（元）
     */
    @TableField("enterFee")
    private Double enterFee;

    /**
     * 商户费率（万分之）
     */
    @TableField("rate")
    private BigDecimal rate;

    /**
     * 商户手续费
     */
    @TableField("mercFee")
    private BigDecimal mercFee;

    /**
     * 通道成本费率（万分之）
     */
    @TableField("channelRate")
    private BigDecimal channelRate;

    /**
     * 通道成本手续费
     */
    @TableField("channelFee")
    private BigDecimal channelFee;

    /**
     * 提现手续费
     */
    @TableField("cashFee")
    private BigDecimal cashFee;

    /**
     * 营销金额
     */
    @TableField("marketAmt")
    private BigDecimal marketAmt;

    /**
     * 优惠（赠送）金额
     */
    @TableField("discount")
    private Double discount;

    /**
     * 分润金额
     */
    @TableField("profitShareMoney")
    private Double profitShareMoney;

    /**
     * 粉丝分润金额
     */
    @TableField("fansShareMoney")
    private Double fansShareMoney;

    /**
     * 退款金额
     */
    @TableField("refundAmt")
    private BigDecimal refundAmt;

    /**
     * 退款类型 1 全额 2 部分
     */
    @TableField("refundType")
    private Integer refundType;

    /**
     * 状态 0 失败 1 成功 2 已退款 5 待支付/未知 7 待付款
     */
    @TableField("status")
    private String status;

    /**
     * 订单类型（见 updateOrderTypeDesc）
     */
    @TableField("orderType")
    private String orderType;

    /**
     * 支付方式编码 aliPay / wechatPay / bank / sxfPay0-2
     */
    @TableField("payTypeCode")
    private String payTypeCode;

    /**
     * 支付方式名称
     */
    @TableField("payTypeName")
    private String payTypeName;

    /**
     * 交易通道（通道ID；2 表示随行付）
     */
    @TableField("aisleSwitch")
    private String aisleSwitch;

    /**
     * 结算类型 0 D0 1 D1
     */
    @TableField("settlementType")
    private Integer settlementType;

    /**
     * 扫码类型 01 主扫
     */
    @TableField("scanType")
    private String scanType;

    /**
     * 借贷标识
     */
    @TableField("drType")
    private String drType;

    /**
     * 是否会员充值 1 是
     */
    @TableField("isRecharge")
    private String isRecharge;

    /**
     * 预授权状态
     */
    @TableField("preAuthStatus")
    private String preAuthStatus;

    /**
     * 支付流水号
     */
    @TableField("transNo")
    private String transNo;

    /**
     * 第三方（渠道）流水号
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
     * 创建时间
     */
    @TableField(value = "createDt", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    /**
     * 接入方商户订单号
     */
    @TableField("mercOrderNo")
    private String mercOrderNo;

    /**
     * 接入方支付结果通知地址
     */
    @TableField("mercNotifyUrl")
    private String mercNotifyUrl;

    /**
     * 接入方退款通知（返回）地址
     */
    @TableField("mercReturnUrl")
    private String mercReturnUrl;

    /**
     * 接入方备注/通道返回信息
     */
    @TableField("mercRemark")
    private String mercRemark;

    /**
     * 订单标题
     */
    @TableField("subject")
    private String subject;

    /**
     * 扩展参数
     */
    @TableField("extendParam")
    private String extendParam;

    /**
     * 通道返回的支付数据（JSON）
     */
    @TableField("payData")
    private String payData;

    /**
     * 备注
     */
    @TableField("remark")
    private String remark;

    /**
     * 付款 IP
     */
    @TableField("ip")
    private String ip;

    /**
     * 付款 IP 归属地
     */
    @TableField("ipAddress")
    private String ipAddress;

    /**
     * 省份
     */
    @TableField("province")
    private String province;

    /**
     * 城市
     */
    @TableField("city")
    private String city;

    /**
     * 查询开始时间
     */
    @TableField(exist = false)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;

    /**
     * 查询结束时间
     */
    @TableField(exist = false)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;

    /**
     * 页码
     */
    @TableField(exist = false)
    private Integer page;

    /**
     * 每页条数
     */
    @TableField(exist = false)
    private Integer size;

    /**
     * 付款用户登录 token（拼支付返回地址用）
     */
    @TableField(exist = false)
    private String token;

    /**
     * 已退款金额（退款时使用）
     */
    @TableField(exist = false)
    private BigDecimal useRefundAmt;

    /**
     * 交易类型描述（展示用）
     */
    @TableField(exist = false)
    private String orderTypeDesc;

    /**
     * 是否会员充值订单
     */
    public static boolean isVipRecharge(MerchantOrder order) {
        // Each equals is invoked on a constant, so a null orderType or isRecharge counts as no
        // match. Either test is enough; e.g. orderType "2" with isRecharge "1" still returns true.
        return order != null && (ORDER_TYPE_VIP_RECHARGE.equals(order.getOrderType()) || "1".equals(order.getIsRecharge()));
    }

    /**
     * 商户本人收款（无收银员、收银员编号为商户编号或商户本人 userId）的订单，收银员名称显示为商户本人的实名。
     *
     * @param order        订单
     * @param merchantCode 商户编号
     * @param idCard       商户本人的身份证信息，可为 null
     */
    public static void updateStaffName(MerchantOrder order, String merchantCode, IdCard idCard) {
        // Without the certificate there is no name to show, so the order is left unchanged.
        if (order == null || idCard == null) {
            return;
        }
        String staffCode = order.getStaffCode();
        // Three cases count as the merchant's own collection: an empty staff code, one equal to
        // the merchant number, or one equal to the certificate's userId. Short-circuit evaluation
        // skips both equals calls when isEmpty is true.
        if (StringUtil.isEmpty(staffCode) || staffCode.equals(merchantCode) || staffCode.equals(idCard.getUserId())) {
            order.setStaffName(idCard.getCertName());
        }
    }

    /**
     * 按订单类型填写交易类型描述。
     *
     * @param order 订单
     */
    public static void updateOrderTypeDesc(MerchantOrder order) {
        // The null check has to come first because switching on a null String throws
        // NullPointerException.
        if (order == null || order.getOrderType() == null) {
            return;
        }
        // Codes are matched as exact Strings, so "01" does not match "1"; unlisted codes such as
        // "5" or "9" get the generic default.
        switch (order.getOrderType()) {
            case "1":
                order.setOrderTypeDesc("付款码收款");
                break;
            case "2":
                order.setOrderTypeDesc("扫码收款");
                break;
            case "3":
                order.setOrderTypeDesc("会员充值");
                break;
            case "4":
                order.setOrderTypeDesc("刷卡收款");
                break;
            case "6":
                order.setOrderTypeDesc("设备收款");
                break;
            case "7":
                order.setOrderTypeDesc("商品兑换");
                break;
            case "8":
                order.setOrderTypeDesc("充值");
                break;
            case "10":
                order.setOrderTypeDesc("外卖订单");
                break;
            case "99":
                order.setOrderTypeDesc("插件收款");
                break;
            default:
                order.setOrderTypeDesc("收款");
                break;
        }
    }

    /**
     * 云闪付单笔超过 1000 元属大额交易，商户关闭大额收款（allowBankLarge 为 0）时拒绝。
     *
     * @param merchant 收款商户
     */
    public void isAllowBankLarge(MerchantBaseInfo merchant) {
        // Without a merchant or an amount there is nothing to compare, so the order passes.
        if (merchant == null || consumeFee == null) {
            return;
        }
        // Both the bank code and sxfPay2 are treated as 云闪付 payments here.
        boolean bankPay = "bank".equals(payTypeCode) || "sxfPay2".equals(payTypeCode);
        // The comparison is strictly greater than the threshold, so an amount equal to it is
        // accepted; only an explicit "0" in allowBankLarge blocks, so null or any other value lets
        // the large payment through.
        if (bankPay && consumeFee > MerchantRateNewServiceImpl.BANK_RATE_CRITICAL_VALUE
                && "0".equals(merchant.getAllowBankLarge())) {
            MsgException.throwException("商户暂不支持云闪付单笔1000元以上的交易");
        }
    }

    /**
     * 按商户费率（万分之）计算商户手续费与实收金额：手续费 = 金额 × 费率 / 10000，保留两位四舍五入。
     *
     * @param rate 商户费率
     */
    public void calcRateAndFee(BigDecimal rate) {
        // rate is stored before the null checks, so a call with a null rate clears the rate but
        // keeps any earlier mercFee and enterFee.
        this.rate = rate;
        if (rate == null || consumeFee == null) {
            return;
        }
        // BigDecimal.valueOf goes through Double.toString, so 12.34 becomes exactly 12.34 rather
        // than the long binary expansion new BigDecimal(double) would give.
        BigDecimal amount = BigDecimal.valueOf(consumeFee);
        // Example: 100.00 at rate 38 gives 100 × 38 / 10000 = 0.38; 12.34 at rate 38 gives
        // 0.046892, rounded HALF_UP to 0.05.
        BigDecimal fee = amount.multiply(rate).divide(BigDecimal.valueOf(10000L), 2, RoundingMode.HALF_UP);
        this.mercFee = fee;
        // Net amount is the amount minus the rounded fee, e.g. 100.00 - 0.38 = 99.62 and 12.34 -
        // 0.05 = 12.29, converted back to Double.
        this.enterFee = amount.subtract(fee).doubleValue();
    }

    /**
     * 由设备商城订单生成本商户订单（收款商户为设备订单的收款商户）。
     *
     * @param order 设备订单
     * @param store 收款门店，可为 null
     */
    public void convert(MercOrderNew order, MerchantStore store) {
        // The device order number becomes this order's number, and the merchant name fills both
        // merchantName and alias.
        this.orderNumber = order.getOrderNo();
        this.merchantCode = order.getMerchantCode();
        this.merchantName = order.getMerchantName();
        this.alias = order.getMerchantName();
        // With a null store, storeId and storeName keep whatever they held before.
        if (store != null) {
            this.storeId = store.getStoreId();
            this.storeName = store.getStoreName();
        }
        // enterFee equals consumeFee, so no fee is deducted in this conversion; a null actual
        // amount leaves both untouched.
        if (order.getActualAmt() != null) {
            this.consumeFee = order.getActualAmt().doubleValue();
            this.enterFee = this.consumeFee;
        }
        this.payTypeCode = order.getPayType();
        this.payTypeName = nameOfPayType(order.getPayType());
        if (order.getChannel() != null) {
            // The channel number is kept as text, e.g. channel 2 becomes "2".
            this.aisleSwitch = String.valueOf(order.getChannel());
        }
        // orderType "2" makes updateOrderTypeDesc label the order as a scan collection.
        this.orderType = "2";
        // Only a device-order status of "01" maps to success "1"; every other value, null
        // included, becomes "5".
        this.status = "01".equals(order.getStatus()) ? STATUS_SUCCESS : STATUS_WAIT;
        this.transNo = order.getTransNo();
        this.thirdTransNo = order.getThirdTransNo();
        this.transDt = order.getTransDt();
        // Falls back to the current time when the device order has no creation time.
        this.createDt = order.getCreateTime() == null ? new Date() : order.getCreateTime();
        this.updateTime = new Date();
    }

    /**
     * 由设备商城订单生成退款用的商户订单：按给定金额部分退款。
     *
     * @param order          设备订单
     * @param refundAmt      退款金额
     * @param settlementType 结算类型
     * @param refundReason   退款原因
     */
    public void convert(MercOrderNew order, BigDecimal refundAmt, Integer settlementType, String refundReason) {
        // Runs the plain conversion with no store, so the base fields and status come from the
        // device order, then layers the refund fields on top.
        convert(order, null);
        this.refundAmt = refundAmt;
        // The refund type is set to partial (2) whether or not refundAmt equals the paid amount.
        this.refundType = REFUND_TYPE_PART;
        this.settlementType = settlementType;
        this.remark = refundReason;
    }

    /**
     * 由已支付的缴费通收款订单生成商户订单。
     *
     * @param receiptOrder 缴费通订单
     */
    public void convert(JftReceiptOrder receiptOrder) {
        this.orderNumber = receiptOrder.getOrderNumber();
        this.mercOrderNo = receiptOrder.getMercOrderNo();
        this.merchantCode = receiptOrder.getMerchantCode();
        this.merchantName = receiptOrder.getMerchantName();
        this.alias = receiptOrder.getMerchantName();
        this.subject = receiptOrder.getSubject();
        // Each wrapped source value is null-checked before it is converted; fields copied directly
        // pass a null through unchanged.
        if (receiptOrder.getAmount() != null) {
            this.consumeFee = receiptOrder.getAmount().doubleValue();
        }
        if (receiptOrder.getRate() != null) {
            // intValue keeps only the whole part of the receipt rate, e.g. 38.6 would become 38.
            this.rate = BigDecimal.valueOf(receiptOrder.getRate().intValue());
        }
        this.mercFee = receiptOrder.getMercFee();
        this.channelFee = receiptOrder.getChannelFee();
        // enterFee is computed only when both amount and fee are present, e.g. 200.00 - 0.76 =
        // 199.24; otherwise it keeps its previous value.
        if (receiptOrder.getAmount() != null && receiptOrder.getMercFee() != null) {
            this.enterFee = receiptOrder.getAmount().subtract(receiptOrder.getMercFee()).doubleValue();
        }
        this.payTypeCode = receiptOrder.getPayType();
        this.payTypeName = nameOfPayType(receiptOrder.getPayType());
        if (receiptOrder.getUserId() != null) {
            // intValue narrows the receipt's user id to fit this entity's Integer column.
            this.userId = receiptOrder.getUserId().intValue();
        }
        this.mercUserId = receiptOrder.getPayUserId();
        // Only the payer's city is copied; province is not touched.
        this.city = receiptOrder.getPayUserCity();
        this.transNo = receiptOrder.getTransNo();
        this.thirdTransNo = receiptOrder.getChannelTransNo();
        this.transDt = receiptOrder.getTransTime();
        this.createDt = receiptOrder.getCreateTime() == null ? new Date() : receiptOrder.getCreateTime();
        this.updateTime = new Date();
        // orderType "2" and success status are set without looking at any status on the receipt.
        this.orderType = "2";
        this.status = STATUS_SUCCESS;
    }

    /**
     * 付款用户首次消费时生成的真实粉丝记录（付款用户标识、消费商户、头像、昵称），与 RealFansDTO#convertRealFans 相同。
     *
     * @return 新的真实粉丝记录
     */
    public RealFans convertRealFans() {
        // Maps the payer id to soleId and the payer avatar userImg to logo before delegating, so
        // what the fan record holds is decided by RealFansDTO.convertRealFans.
        RealFansDTO dto = new RealFansDTO();
        dto.setSoleId(mercUserId);
        dto.setMerchantCode(merchantCode);
        dto.setLogo(userImg);
        dto.setNickName(nickName);
        return dto.convertRealFans(new RealFans());
    }

    /**
     * 支付方式编码对应的名称：aliPay 支付宝，wechatPay 微信，其余为云闪付。
     */
    private static String nameOfPayType(String payTypeCode) {
        // Equality on constants makes a null code safe; null falls through to the 云闪付 name, as do
        // bank and every sxfPay code.
        if ("aliPay".equals(payTypeCode)) {
            return "支付宝";
        }
        if ("wechatPay".equals(payTypeCode)) {
            return "微信";
        }
        return "云闪付";
    }
}
