/*
 * Shared constants for the 随行付 channel: audit task status codes as strings, BigDecimal bank cost
 * rates for WeChat/Alipay and for credit and debit quick pay, a fee cap for large debit payments,
 * and an operation key string.
 */
package cn.lorrilia.platform.suixingfu;

import java.math.BigDecimal;

public class SxfConstants {
    /**
     * Unlike the rates below, these status codes are not final, so an assignment anywhere changes
     * them for the whole process.
     */
    public static String AUDIT_TASK_STATUS_SUCCESS = "1";
    public static String AUDIT_TASK_STATUS_FIRST_TRIAL_SUCCESS = "0";
    public static String AUDIT_TASK_STATUS_REJECT = "2";
    public static String AUDIT_TASK_STATUS_IMAGE_REJECT = "3";
    public static String AUDIT_TASK_STATUS_EDIT_SUCCESS = "5";
    public static String AUDIT_TASK_STATUS_EDIT_FAIL = "6";

    /**
     * 微信支付、支付宝支付结算费用0.21%
     */
    public static final BigDecimal CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE = BigDecimal.valueOf(0.0021);
    /**
     * 信用卡快捷支付大额比例
     */
    public static final BigDecimal CREDIT_CARD_BANK_RATE_LARGE = BigDecimal.valueOf(0.00535);
    /**
     * 借记卡快捷支付大额比例
     */
    public static final BigDecimal DEBIT_CARD_BANK_RATE_LARGE = BigDecimal.valueOf(0.00435);
    /**
     * 借记卡快捷支付大额封顶手续费
     */
    public static final BigDecimal DEBIT_CARD_BANK_RATE_LARGE_MAX_FEE = BigDecimal.valueOf(18.75);


    public static final String SXF_POS_OPERATION = "sxfPosOperation";
}
