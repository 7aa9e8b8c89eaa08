/*
 * Pairs each application state string from the channel with a Chinese message. statusName holds
 * the exact state text, so a response is matched by comparing it with getStatusName(); for
 * example, APPLYMENT_STATE_PASSED gives 审核通过.
 */
package cn.lorrilia.platform.enums;

/**
 * 微信实名认证申请单状态(apply_state)及其说明。
 */
public enum WxApplyStatus {

    /**
     * The state strings must equal the channel text exactly as spelled here, including EDITTING
     * and WAITTING.
     */
    EDITING("APPLYMENT_STATE_EDITTING", "编辑中"),
    EXAMINING("APPLYMENT_STATE_WAITTING_FOR_AUDIT", "审核中"),
    CONFIRM_CONTACT("APPLYMENT_STATE_WAITTING_FOR_CONFIRM_CONTACT", "待确认联系信息"),
    CONFIRM_LEGALPERSON("APPLYMENT_STATE_WAITTING_FOR_CONFIRM_LEGALPERSON", "待账户验证"),
    PASSED("APPLYMENT_STATE_PASSED", "审核通过"),
    REJECTED("APPLYMENT_STATE_REJECTED", "审核驳回"),
    FREEZED("APPLYMENT_STATE_FREEZED", "已冻结"),
    CANCELED("APPLYMENT_STATE_CANCELED", "已作废");

    private String statusName;

    private String statusMsg;

    WxApplyStatus(String statusName, String statusMsg) {
        this.statusName = statusName;
        this.statusMsg = statusMsg;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStatusMsg() {
        return statusMsg;
    }
}
