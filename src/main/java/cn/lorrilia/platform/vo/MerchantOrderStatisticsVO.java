/*
 * Extends the order statistics entity with four performance totals kept as display strings, plus a
 * plain String count. Each total's setter takes a BigDecimal and picks a unit by size: above
 * 10,000,000,000 it is shown in 百万, above 10,000,000 in 万, otherwise as a two-decimal number.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantOrderStatistics;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.math.RoundingMode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MerchantOrderStatisticsVO extends MerchantOrderStatistics {

    /**
     * Actual values are 10,000, 10,000,000, 1,000,000 and 10,000,000,000; the setters use them as
     * thresholds and divisors by value, not by name.
     */
    public static final BigDecimal TEN_THOUSAND = BigDecimal.valueOf(10000);
    public static final BigDecimal HUNDRED_THOUSAND = BigDecimal.valueOf(10000 * 1000);
    public static final BigDecimal MILLION = BigDecimal.valueOf(10000 * 100);
    public static final BigDecimal HUNDRED_BILLION = BigDecimal.valueOf(10000L * 100 * 10000);

    /**
     * 直推本月业绩
     */
    private String directMonthTotalFee;
    /**
     * 团队本月业绩
     */
    private String teamMonthTotalFee;
    /**
     * 直推总业绩
     */
    private String directTotalFee;
    /**
     * 团队总业绩
     */
    private String teamTotalFee;
    /**
     * 开通下级供应商数
     */
    private String monthCount;

    /**
     * Because a method with this name exists, Lombok generates no String setter for this field, so
     * it is only set through this formatter. A null argument throws NullPointerException at
     * compareTo.
     */
    public void setDirectMonthTotalFee(BigDecimal directMonthTotalFee) {
        if (directMonthTotalFee.compareTo(HUNDRED_BILLION) > 0) {
            // For example, 20,000,000,000 gives "20000.000 百万".
            this.directMonthTotalFee = directMonthTotalFee.divide(MILLION, RoundingMode.HALF_UP).setScale(3, RoundingMode.HALF_UP).toPlainString() + " 百万";
        } else if (directMonthTotalFee.compareTo(HUNDRED_THOUSAND) > 0) {
            // divide keeps the dividend's scale before setScale(3) adds digits, so 12,345,678 at
            // scale 0 gives 1235 and then "1235.000 万".
            this.directMonthTotalFee = directMonthTotalFee.divide(TEN_THOUSAND, RoundingMode.HALF_UP).setScale(3, RoundingMode.HALF_UP).toPlainString() + " 万";
        } else {
            // For example, 1234.5 gives "1234.50".
            this.directMonthTotalFee = directMonthTotalFee.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }

    }

    /**
     * Same thresholds, divisors and rounding as setDirectMonthTotalFee.
     */
    public void setTeamMonthTotalFee(BigDecimal teamMonthTotalFee) {
        if (teamMonthTotalFee.compareTo(HUNDRED_BILLION) > 0) {
            this.teamMonthTotalFee = teamMonthTotalFee.divide(MILLION, RoundingMode.HALF_UP).setScale(3, RoundingMode.HALF_UP).toPlainString() + " 百万";

        } else if (teamMonthTotalFee.compareTo(HUNDRED_THOUSAND) > 0) {
            this.teamMonthTotalFee = teamMonthTotalFee.divide(TEN_THOUSAND, RoundingMode.HALF_UP).setScale(3, RoundingMode.HALF_UP).toPlainString() + " 万";
        } else {
            this.teamMonthTotalFee = teamMonthTotalFee.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }

    }

    /**
     * Same formatting rules as the other total setters.
     */
    public void setDirectTotalFee(BigDecimal directTotalFee) {
        if (directTotalFee.compareTo(HUNDRED_BILLION) > 0) {
            this.directTotalFee = directTotalFee.divide(MILLION, RoundingMode.HALF_UP).setScale(3, RoundingMode.HALF_UP).toPlainString() + " 百万";

        } else if (directTotalFee.compareTo(HUNDRED_THOUSAND) > 0) {
            this.directTotalFee = directTotalFee.divide(TEN_THOUSAND, RoundingMode.HALF_UP).setScale(3, RoundingMode.HALF_UP).toPlainString() + " 万";
        } else {
            this.directTotalFee = directTotalFee.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }

    }

    /**
     * Same formatting rules as the other total setters.
     */
    public void setTeamTotalFee(BigDecimal teamTotalFee) {
        if (teamTotalFee.compareTo(HUNDRED_BILLION) > 0) {
            this.teamTotalFee = teamTotalFee.divide(MILLION, RoundingMode.HALF_UP).setScale(3, RoundingMode.HALF_UP).toPlainString() + " 百万";

        } else if (teamTotalFee.compareTo(HUNDRED_THOUSAND) > 0) {
            this.teamTotalFee = teamTotalFee.divide(TEN_THOUSAND, RoundingMode.HALF_UP).setScale(3, RoundingMode.HALF_UP).toPlainString() + " 万";
        } else {
            this.teamTotalFee = teamTotalFee.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }

    }


}
