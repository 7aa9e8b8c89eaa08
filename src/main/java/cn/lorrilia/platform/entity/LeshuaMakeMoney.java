/*
 * Holds one settlement payout record as a MyBatis-Plus entity whose id is the table key. Times and
 * dates are kept as plain strings and the three amounts as Double values. The consume fee sum is
 * marked as not being a table column, so only code that sets it fills it.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class LeshuaMakeMoney {

    /** 主键 ID */
    @TableId
    private Long id;

    /** 账单号 */
    private String billId;

    /** 交易时间 */
    private String createTime;

    /** 商户号 */
    private String merchantId;

    /** 计划入账金额 */
    private Double planAmount;

    /** 挂起金额 */
    private Double suspendAmount;

    /** 实际入账金额 */
    private Double realAmount;

    /** 状态 */
    private String state;

    /** 失败原因 */
    private String failReason;

    /** 备注 */
    private String remark;

    /** 再次代付标记 */
    private String recreateFlag;

    /** 结算类型 */
    private String settType;

    /** 结算日期 */
    private String settDate;

    /** 标签 */
    private String tag;

    /** 出款失败时间 */
    private String bankretTime;

    /** 出款失败银行卡号 */
    private String bankAccount;

    /** 出款开户名 */
    private String bankHolder;

    /** 终端消费服务费 */
    @TableField(exist = false)
    private BigDecimal consumeFeeSum;

}
