/*
 * name() itself is the provider ID, so renaming the constant changes the value that is sent.
 */
package cn.lorrilia.platform.enums;

/**
 * 物流公司, 常量名即物流推送中的 logisticProviderID。
 */
public enum LogisticProvider {

    /**
     * 圆通
     */
    YTO("圆通速递");

    private String desc;

    LogisticProvider(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
