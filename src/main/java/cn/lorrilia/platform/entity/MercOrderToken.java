/*
 * Maps a short-lived payment token that a device order opens its pay page with. The constructor
 * builds a new token with a random 32-character value and sets expireTime from the current time.
 * It copies merchant, amount and device fields. The access party's order number, notify URLs and
 * subject are left null, for callers to set through the chained setters. A token is valid only
 * while the current time is before expireTime.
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
import java.util.UUID;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 收款订单令牌：设备生成的待支付订单，凭 token 打开支付页（/wap/merchant/scanPayAuth?tk=），到 expireTime 失效。
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@TableName("tb_pluss_merc_order_token")
public class MercOrderToken implements Serializable {

    /**
     * Fixed so serialized tokens stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 令牌有效时长（分钟）
     */
    private static final int EXPIRE_MINUTES = 5;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 令牌
     */
    @TableField("token")
    private String token;

    /**
     * 系统订单号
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
     * 订单金额（元）
     */
    @TableField("orderAmt")
    private BigDecimal orderAmt;

    /**
     * 设备号
     */
    @TableField("snNo")
    private String snNo;

    /**
     * 过期时间
     */
    @TableField("expireTime")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date expireTime;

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
     * 接入方退款通知地址
     */
    @TableField("mercRefundUrl")
    private String mercRefundUrl;

    /**
     * 订单标题
     */
    @TableField("subject")
    private String subject;

    /**
     * 为设备收款生成一个新令牌，从现在起 EXPIRE_MINUTES 分钟内有效。
     *
     * @param baseInfo    收款商户
     * @param fee         金额（元）
     * @param deviceNo    设备号
     * @param orderNumber 系统订单号
     */
    public MercOrderToken(MerchantBaseInfo baseInfo, Double fee, String deviceNo, String orderNumber) {
        // A random UUID with its four hyphens removed leaves 32 hexadecimal characters.
        this.token = UUID.randomUUID().toString().replace("-", "");
        this.orderNumber = orderNumber;
        this.merchantCode = baseInfo.getMerchantCode();
        // The merchant name shown on the pay page is the alias, not the full registered name.
        this.merchantName = baseInfo.getAlias();
        // valueOf goes through the double's decimal text, so a fee of 0.1 becomes exactly 0.1
        // rather than its binary expansion. A null fee throws NullPointerException when it is
        // unboxed.
        this.orderAmt = BigDecimal.valueOf(fee);
        this.snNo = deviceNo;
        // 5 × 60 × 1000L is 300000 ms. The long literal keeps the product in long arithmetic
        // before it is added to the epoch milliseconds.
        this.expireTime = new Date(System.currentTimeMillis() + EXPIRE_MINUTES * 60 * 1000L);
    }
}
