/*
 * Message kinds as the ints 1 to 3; getValue differs from the ordinal, since PLAIN_PAY has ordinal
 * 0 but value 1.
 */
package cn.lorrilia.platform.enums;

/**
 * 音箱播报的支付消息类型。
 */
public enum PayMessageType {

    /**
     * 普通收款
     */
    PLAIN_PAY(1),
    /**
     * 会员消费
     */
    MEMBER_CONSUME(2),
    /**
     * 会员储值
     */
    MEMBER_RECHARGE(3);

    private int value;

    PayMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
