/*
 * Holds one merchant order's profit-sharing row: the order, the amount spent, the merchant rate
 * and fee, the platform's share, and the fee, phone and nickname for each of three agent levels
 * plus a skip-level subsidy.
 */
package cn.lorrilia.platform.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class MerchantOrderProfitVO {

    /**
     * Only identifies the user the row belongs to; no member of this class reads it.
     */
    private Integer userId;
    /**
     * 订单号
     */
    private String orderNumber;
    /**
     * 商户名称
     */
    private String merchantName;
    /**
     * 订单类型
     */
    private String orderType;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 消费金额
     */
    private BigDecimal consumeFee;
    /**
     * 商户总费率
     */
    private Integer mercRate;
    /**
     * 商户抽佣总额
     */
    private BigDecimal mercFee;
    /**
     * 平台实收金额
     */
    private BigDecimal shareMoney;
    /**
     * 一级分润
     */
    private BigDecimal oneFee;
    /**
     * 一级代理电话
     */
    private String onePhone;
    /**
     * 一级代理昵称
     */
    private String oneName;
    /**
     * 二级分润
     */
    private BigDecimal twoFee;
    /**
     * 二级代理电话
     */
    private String twoPhone;
    /**
     * 二级代理昵称
     */
    private String twoName;
    /**
     * 三级分润
     */
    private BigDecimal threeFee;
    /**
     * 三级代理电话
     */
    private String threePhone;
    /**
     * 三级代理昵称
     */
    private String threeName;
    /**
     * 越级补贴
     */
    private BigDecimal toUpFee;
    /**
     * 越级代理电话
     */
    private String toUpPhone;
    /**
     * 越级代理昵称
     */
    private String toUpName;
    /**
     * 分润名称
     */
    private String profitName;
    /**
     * 代付手续费x笔
     */
    private BigDecimal toAgentFeeCount;
}
