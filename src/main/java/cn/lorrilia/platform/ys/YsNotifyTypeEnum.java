/*
 * The notify types this code handles; only the division status type is defined.
 */
package cn.lorrilia.platform.ys;

/**
 * 银盛异步通知类型(notify_type)。
 */
public enum YsNotifyTypeEnum {

    /**
     * 分账结果通知
     */
    DIVISION("division.status.sync");

    /**
     * The notify_type text the notify carries.
     */
    private String code;

    YsNotifyTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
