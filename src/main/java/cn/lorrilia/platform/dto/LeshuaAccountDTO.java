/*
 * Maps one settlement bill from the Leshua payment service into fields with Lombok accessors and
 * Swagger descriptions. Each bill is tied to a merchant, a top-level agent and the payout bank
 * account.
 */
package cn.lorrilia.platform.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.math.BigDecimal;

/***
 * 乐刷的结算单数据集合
 */
@Data
@ApiModel(value = "乐刷结算单信息")
public class LeshuaAccountDTO {
    @ApiModelProperty(value = "打款单号", example = "20200730000255337768")
    private String billId;

    @ApiModelProperty(value = "被通知的乐刷一代编号, 代理商id")
    private String topAgentId;

    @ApiModelProperty(value = "乐刷商户编号", example = "1234567890")
    private String merchantId;

    /**
     * Amounts are in fen, hundredths of a yuan, so 12345 means 123.45 yuan; BigDecimal keeps them
     * exact.
     */
    @ApiModelProperty(value = "实付金额(分)")
    private BigDecimal realSettleAmount;

    @ApiModelProperty(value = "应付金额(分)")
    private BigDecimal planSettleAmount;

    @ApiModelProperty(value = "止付金额(分)")
    private BigDecimal suspendSettleAmount;

    /**
     * Both dates are strings, settleDate to the day and remitDate to the second, so they are not
     * parsed here.
     */
    @ApiModelProperty(value = "交易日期，由于退票重新生成打款单，则该字段会返回新打款单(精确到天)")
    private String settleDate;

    @ApiModelProperty(value = "打款日期(精确到秒)")
    private String remitDate;

    @ApiModelProperty(value = "结算类型(T0或T1)")
    private String settleType;

    /**
     * The state is kept as a raw code, and failReason is only filled when the payout fails.
     */
    @ApiModelProperty(value = "打款状态, 详请查看 https://www.kancloud.cn/leshuadocs/saas/1147568")
    private String state;

    @ApiModelProperty(value = "失败原因(打款失败则返回)")
    private String failReason;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty("开户账号")
    private String bankAccount;

    @ApiModelProperty("开户名")
    private String bankHolder;
}
