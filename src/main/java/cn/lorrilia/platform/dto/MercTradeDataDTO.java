package cn.lorrilia.platform.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 商户历史交易数据：既是分页查询条件（时间、筛选、排序字段），也是每个商户的交易汇总结果行。
 */
@Data
public class MercTradeDataDTO {

    /**
     * 商户号
     */
    private String merchantCode;

    /**
     * 商户手机号
     */
    private String phone;

    /**
     * 商户用户id
     */
    private Integer userId;

    /**
     * 商户简称
     */
    private String alias;

    /**
     * 交易总金额
     */
    private BigDecimal tradeSumAmt;

    /**
     * 交易总笔数
     */
    private Integer tradeSumNum;

    /**
     * 前一日交易金额
     */
    private BigDecimal prevTradeSumAmt;

    /**
     * 前一日交易笔数
     */
    private Integer prevTradeSumNum;

    /**
     * 交易金额环比
     */
    private String amtChain;

    /**
     * 交易笔数环比
     */
    private String numChain;

    /**
     * 查询条件；-1 表示查全部历史（按累计统计分页）
     */
    private Integer condition;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 排序字段：tradeSumAmt / tradeSumNum
     */
    private String field;

    /**
     * 排序方向：desc / asc
     */
    private String order;

    /**
     * 异地收款开关
     */
    private String payEcdemicSwitch;

    /**
     * 跟进状态
     */
    private String followStatus;

    /**
     * 门店id
     */
    private String storeId;
}
