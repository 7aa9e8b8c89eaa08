/*
 * Holds one consumer purchase record for a merchant; alias, the time range and the order-type
 * label are not backed by columns. convert fills a record from a MerchantOrder, derives the profit
 * share and reduces the payment type code to a one-character payWay. updateOrderTypeDesc then
 * turns that code into a display label, so it should run only after payWay has been set.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.math.BigDecimal;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class Fans {

    @TableId
    private Integer id;
    /**
     * convert fills this with the order's merchant user id, stored as a String.
     */
    private String userId;
    private String logo;
    private String nickName;
    private Double consumMoney;
    private String merchantCode;
    private String merchantName;
    private String consumAddress;

    /**
     * The consumption time.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date consumTime;
    private String orderNumber;
    /**
     * The create date.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;
    /**
     * 上一次购买时的商家标识码
     */
    private String lastMerchantCode;
    /**
     * 分润
     */
    private String shareMoney;
    /**
     * convert leaves this field and lastOrderNumber untouched.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date lastconsumTime;
    private String lastOrderNumber;

    /**
     * 支付方式 0:支付宝支付 1:微信支付 2:银行卡快捷支付
     */
    private String payWay;

    /**
     * 是否有效
     */
    private String isUse;
    /**
     * alias
     */
    @TableField(exist = false)
    private String alias;
    /**
     * 开始时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField(exist = false)
    private Date stTime;
    /**
     * 结束时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField(exist = false)
    private Date endTime;
    /**
     * 订单类型
     */
    @TableField(exist = false)
    private String orderTypeDesc;

    /**
     * Only the last character of payWay is read, so a value ending in 0 gets the Alipay label and
     * one ending in 1 gets the WeChat label. For an ending of 2, 3 or anything else, orderTypeDesc
     * is left as it was. A null fans is ignored.
     */
    public static void updateOrderTypeDesc(Fans fans) {
        if (fans == null) {
            return;
        }

        String payWay = fans.getPayWay();
        switch (payWay.substring(payWay.length() - 1)) {
            case "0": {
                fans.setOrderTypeDesc("支付宝");
                break;
            }
            case "1": {
                fans.setOrderTypeDesc("微信");
                break;
            }
            case "2":
            case "3":
                break;
        }
    }


    /**
     * On every call this overwrites the buyer, amount, time, order number and merchant fields from
     * the order, but an existing non-empty shareMoney is kept.
     */
    public void convert(MerchantOrder merchantOrder) {
        setLogo(merchantOrder.getLogo());
        setNickName(merchantOrder.getNickName());
        setConsumMoney(merchantOrder.getConsumeFee());
        // The share is consumeFee × ParametersUtil.fans_profit, cut to 4 decimal places with
        // half-down rounding. For example, a fee of 100 and a rate of 0.006 give "0.6000".
        if (StringUtil.isEmpty(getShareMoney())) {
            // new BigDecimal(double) keeps the exact binary value, so the product carries a long
            // tail until setScale trims it.
            BigDecimal bigDecimal = new BigDecimal(merchantOrder.getConsumeFee().doubleValue());
            BigDecimal multiply = bigDecimal.multiply(new BigDecimal(ParametersUtil.fans_profit.doubleValue()));
            setShareMoney(multiply.setScale(4, BigDecimal.ROUND_HALF_DOWN).toString());
        }
        setConsumTime(merchantOrder.getCreateDt());
        setOrderNumber(merchantOrder.getOrderNumber());
        setUserId(merchantOrder.getMercUserId());
        setMerchantCode(merchantOrder.getMerchantCode());
        setMerchantName(merchantOrder.getMerchantName());

        // A direct code and its sxfPay counterpart give the same digit; for example, "wechatPay"
        // and "sxfPay1" both give "1".
        if ("aliPay".equals(merchantOrder.getPayTypeCode()) || "sxfPay0".equals(merchantOrder.getPayTypeCode())) {
            //支付宝
            setPayWay("0");
        } else if ("wechatPay".equals(merchantOrder.getPayTypeCode()) || "sxfPay1".equals(merchantOrder.getPayTypeCode())) {
            //微信
            setPayWay("1");
        } else if ("bank".equals(merchantOrder.getPayTypeCode()) || "sxfPay2".equals(merchantOrder.getPayTypeCode())) {
            //银行卡
            setPayWay("2");
        } else {
            // Any other pay type code, including null, becomes "3", for which updateOrderTypeDesc
            // sets no label.
            setPayWay("3");
        }
    }

}
