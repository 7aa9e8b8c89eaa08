package cn.lorrilia.platform.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class BillStatisticsVO {
    /** 商户类型 */
    private String merchantChannelType;

    // 交易订单笔数 支付
    /** 流水订单笔数 */
    private Integer allOrderCount;
    /** 微信订单笔数 */
    private Integer wxOrderCount;
    /** 阿里订单笔数 */
    private Integer aliOrderCount;
    /** 中行订单笔数 */
    private Integer bankOrderCount;
    /** 现金订单笔数*/
    private Integer inCashOrderCount;

    // 交易订单笔数 退款
    /** 流水退款订单笔数 */
    private Integer allRefundOrderCount;
    /** 微信退款订单笔数 */
    private Integer wxRefundOrderCount;
    /** 阿里退款订单笔数 */
    private Integer aliRefundOrderCount;
    /** 中行退款订单笔数 */
    private Integer bankRefundOrderCount;


    // in_money 给消费者实际支付的金额
    private BigDecimal allInMoney;
    private BigDecimal wxInMoney;
    private BigDecimal aliInMoney;
    private BigDecimal bankInMoney;
    /**
     * Cash has only count, in-money and in-account fields, with no discount, subsidy, service
     * charge or refund counterpart.
     */
    private BigDecimal inCashInMoney;

    // discounts 折扣金额
    private BigDecimal allDiscounts;
    private BigDecimal wxDiscounts;
    private BigDecimal aliDiscounts;
    private BigDecimal bankDiscounts;

    // subsidy 物业补贴
    private BigDecimal allSubsidy;
    private BigDecimal wxSubsidy;
    private BigDecimal aliSubsidy;
    private BigDecimal bankSubsidy;


    // in_account 实收入账(收款方,收款金额)+(物业,补贴金额)
    // 没有商圈&商家余额的场景下收款方 = 子商户+微信商户, 收款金额 = 撤销计算后的总实际金额 - 折扣金额 - 手续费;
    // 有商圈&商家余额的场景下, 收款方为商家余额,  收款金额=营业额 (营业额加收款方法等于消费者微信支付宝支付的钱)
    // 物业 补贴金额 = 物业补贴金额
    private BigDecimal allInAccount;
    /**
     * Without mall or merchant balance, 100 paid, 5 discount and 0.6 fee give 94.4 in account.
     */
    private BigDecimal wxInAccount;
    private BigDecimal aliInAccount;
    private BigDecimal bankInAccount;
    private BigDecimal inCashInAccount;


    // service_charge 手续费
    private BigDecimal allServiceCharge;
    private BigDecimal wxServiceCharge;
    private BigDecimal aliServiceCharge;
    private BigDecimal bankServiceCharge;

    /** 对账单名称 */
    private String billName;
    /** 开始生成时间 */
    private Date startDate;
    /** 生成结束时间 */
    private Date endDate;
    /** 账单生成人 */
    private String staffName;
}
