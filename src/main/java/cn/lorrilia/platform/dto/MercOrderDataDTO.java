package cn.lorrilia.platform.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 商户订单交易及交易笔数保存实体类.
 */
@Data
public class MercOrderDataDTO {

    private Integer userId; // 商户Id

    private String alias; // 商户名称

    private String merchantCode; // 商户号

    private BigDecimal totalAmt; // 总交易金额

    private BigDecimal tradeSucAmt; // 总成功交易金额,用于计算

    private Integer tradeNum; // 交易笔数（选商户总交易量）

    private Integer tradeSucNum; // 成功交易笔数（选商户总成功的交易笔数，用于计算）

    private Integer debitSucNum; // 借记卡交易成功笔数

    private Integer creditSucNum; // 贷记卡交易成功笔数

    private Integer otherSucNum; // 其他成功笔数

    private Integer d1Num; // D1成功笔数

    private Integer d0Num; // D0成功笔数

    private Integer valid;

    private Integer channel; // 渠道系统，1-老系统，2-新系统

    private BigDecimal d1Scale; // d1交易比例

    private BigDecimal d0Scale; // d0交易比例

    private BigDecimal numScale; // 交易笔数比例

    private BigDecimal creditScale; // 贷记卡交易比例（贷记卡交易比例，用于算交易比例）

    private BigDecimal debitScale; // 借记卡交易比例（选商户借记卡交易笔数，用于计算交易比例）

    private String risk; // 商户风险（高，中，低）
}
