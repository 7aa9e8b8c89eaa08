/*
 * Pairs each card type text from a payment notify with the one-digit drType stored on the order;
 * callers do the lookup.
 */
package cn.lorrilia.platform.ys;

/**
 * 银盛支付通知中的卡类型(card_type)与订单借贷类型(drType)的对应。
 */
public enum YsCardTypeEnum {

    /**
     * 借记卡
     */
    DEBIT_TYPE("debit", "1"),
    /**
     * 贷记卡
     */
    CREDIT_TYPE("credit", "2"),
    /**
     * 其他
     */
    OTHER_TYPE("other", "3");

    /**
     * Lowercase card type text; value is the drType digit, "1" to "3".
     */
    private String code;

    private String value;

    YsCardTypeEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
