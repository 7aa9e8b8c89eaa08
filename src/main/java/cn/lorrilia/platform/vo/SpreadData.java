package cn.lorrilia.platform.vo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 推广数据：自身与团队的交易金额、笔数、活跃商户数，以及各项与前一期的对比值。
 */
@Data
public class SpreadData {

    /**
     * 自身交易金额
     */
    private BigDecimal ownAmt;

    /**
     * 自身交易笔数
     */
    private Long ownBillCount;

    /**
     * 团队交易金额
     */
    private BigDecimal teamAmt;

    /**
     * 团队交易笔数
     */
    private Long teamBillCount;

    /**
     * 团队活跃商户数
     */
    private Long teamActiveCount;

    /**
     * 自身交易金额对比值
     */
    private BigDecimal ownAmtPreCompare;

    /**
     * 自身交易笔数对比值
     */
    private BigDecimal ownBillCountPreCompare;

    /**
     * 自身活跃商户对比值
     */
    private BigDecimal ownActiveCountPreCompare;

    /**
     * 团队交易金额对比值
     */
    private BigDecimal teamAmtPreCompare;

    /**
     * 团队交易笔数对比值
     */
    private BigDecimal teamBillCountPreCompare;

    /**
     * 团队活跃商户对比值
     */
    private BigDecimal teamActiveCountPreCompare;
}
