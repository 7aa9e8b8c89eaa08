/*
 * Holds one summary of transaction flow, such as totals, counts, refunds, net income, discounts
 * and profit share. Every value, amounts and counts alike, is kept as a String, so this class does
 * no parsing, rounding or arithmetic. Callers fill it through the setters and read it back
 * unchanged.
 */
package cn.lorrilia.platform.vo;

/** 交易汇总流水 */
public class SummaryOfWaterVO {

    /** 交易总额 */
    private String dealSum;
    /** 费率 */
    private String rate;
    /** 交易笔数 */
    private String dealCount;
    /** 退款笔数 */
    private String refundCount;
    /** 实付款 */
    private String actualPayment;
    /** 实入账金额 */
    private String actualAccount;
    /** 实际金额 */
    private String actualMoney;
    /** 商户实入 */
    private String merchantNetIncome;
    /** 净退款 */
    private String netRefund;
    /** 商户优惠 */
    private String merchantDiscounts;
    /** 分润金额 */
    private String shareMoney;

    public String getDealSum() {
        return dealSum;
    }
    public void setDealSum(String dealSum) {
        this.dealSum = dealSum;
    }
    public String getRate() {
        return rate;
    }
    public void setRate(String rate) {
        // The rate is stored exactly as passed. Whether it is a percentage or a fraction is
        // decided by whoever sets it, since nothing here converts it.
        this.rate = rate;
    }
    public String getDealCount() {
        return dealCount;
    }
    public void setDealCount(String dealCount) {
        // Counts are Strings as well. A caller that adds them must parse them first, and a null or
        // non-numeric value fails there, not here.
        this.dealCount = dealCount;
    }
    public String getRefundCount() {
        return refundCount;
    }
    public void setRefundCount(String refundCount) {
        this.refundCount = refundCount;
    }
    public String getActualPayment() {
        return actualPayment;
    }
    public void setActualPayment(String actualPayment) {
        this.actualPayment = actualPayment;
    }
    public String getActualAccount() {
        return actualAccount;
    }
    public void setActualAccount(String actualAccount) {
        this.actualAccount = actualAccount;
    }
    public String getActualMoney() {
        return actualMoney;
    }
    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }
    public String getMerchantNetIncome() {
        return merchantNetIncome;
    }
    public void setMerchantNetIncome(String merchantNetIncome) {
        this.merchantNetIncome = merchantNetIncome;
    }
    public String getNetRefund() {
        return netRefund;
    }
    public void setNetRefund(String netRefund) {
        this.netRefund = netRefund;
    }
    public String getMerchantDiscounts() {
        return merchantDiscounts;
    }
    public void setMerchantDiscounts(String merchantDiscounts) {
        this.merchantDiscounts = merchantDiscounts;
    }
    /**
     * Builds a bracketed one-line text for logging. For example, dealSum "100.00" begins
     * "SummaryOfWaterVO [dealSum=100.00, ..."; string concatenation prints any null field as the
     * text null.
     */
    @Override
    public String toString() {
        return "SummaryOfWaterVO [dealSum=" + dealSum + ", rate=" + rate + ", dealCount=" + dealCount
                + ", refundCount=" + refundCount + ", actualPayment=" + actualPayment + ", actualAccount="
                + actualAccount + ", actualMoney=" + actualMoney + ", merchantNetIncome=" + merchantNetIncome
                + ", netRefund=" + netRefund + ", merchantDiscounts=" + merchantDiscounts + "]";
    }
    public String getShareMoney() {
        return shareMoney;
    }
    public void setShareMoney(String shareMoney) {
        this.shareMoney = shareMoney;
    }

}
