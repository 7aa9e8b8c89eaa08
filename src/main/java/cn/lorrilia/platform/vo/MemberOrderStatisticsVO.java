/*
 * Holds member order statistics for a merchant channel type: order counts as Integer, recharge,
 * consume and give sums as BigDecimal, plus a bill name and start and end dates; Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package cn.lorrilia.platform.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class MemberOrderStatisticsVO {
    private String merchantChannelType;

    private Integer wxOrderCount;

    private Integer aliOrderCount;

    /**
     * Money fields are BigDecimal, so sums keep exact decimal values instead of floating-point
     * rounding.
     */
    private BigDecimal rechargeSum;

    private Date endDate;

    private BigDecimal memberBalance;

    private BigDecimal bankRechargeSum;

    private Integer consumeOrderCount;

    private BigDecimal rechargeGiveMoney;

    private Integer bankOrderCount;

    private BigDecimal  inCashRechargeSum;

    private BigDecimal  inCashRechargeGiveMoney;

    private Integer inCashRechargeOrderCount;

    private BigDecimal  consumeGiveMoney;


    private Integer rechargeOrderCount;

    private String billName;

    private BigDecimal wxGiveMoney;

    private BigDecimal consumeSum;

    private BigDecimal wxRechargeSum;

    private BigDecimal aliGiveMoney;

    private BigDecimal bankGiveMoney;

    private BigDecimal aliRechargeSum;

    private Date startDate;
}
