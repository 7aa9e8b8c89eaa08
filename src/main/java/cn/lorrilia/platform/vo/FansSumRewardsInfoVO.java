/*
 * Holds a fan's reward totals as plain mutable fields with paired getters and setters: today's
 * amount, lifetime amount, withdrawable, already withdrawn and non-withdrawable amounts. No method
 * computes or cross-checks one figure from another, so each value is exactly what the caller last
 * set.
 */
package cn.lorrilia.platform.vo;

import java.io.Serializable;

/**
 * <p>
 * 粉丝总收益 vo
 * </p>
 *
 */
public class FansSumRewardsInfoVO implements Serializable {

    /**
     * A fixed serialization id keeps Java serialization of this class stable across compatible
     * field changes; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    //粉丝今天收益金额
    private Double sumNowDayShareMoney;

    //粉丝所有收益金额
    private Double sumAllShareMoney;

    //可提现收益金额
    private Double allowCashMoney;

    //粉丝已经提现收益金额
    private Double sumAreadlyCash;

    //不可提现收益金额
    private Double noCashMoney;

    /**
     * Amounts are boxed Double, so every getter here returns null until its setter has been
     * called, and callers that unbox the value must check for null first.
     */
    public Double getSumNowDayShareMoney() {
        return sumNowDayShareMoney;
    }

    public void setSumNowDayShareMoney(Double sumNowDayShareMoney) {
        this.sumNowDayShareMoney = sumNowDayShareMoney;
    }

    public Double getSumAllShareMoney() {
        return sumAllShareMoney;
    }

    public void setSumAllShareMoney(Double sumAllShareMoney) {
        this.sumAllShareMoney = sumAllShareMoney;
    }

    public Double getAllowCashMoney() {
        return allowCashMoney;
    }

    public void setAllowCashMoney(Double allowCashMoney) {
        this.allowCashMoney = allowCashMoney;
    }

    public Double getSumAreadlyCash() {
        return sumAreadlyCash;
    }

    public void setSumAreadlyCash(Double sumAreadlyCash) {
        this.sumAreadlyCash = sumAreadlyCash;
    }

    public Double getNoCashMoney() {
        return noCashMoney;
    }

    public void setNoCashMoney(Double noCashMoney) {
        this.noCashMoney = noCashMoney;
    }
}
