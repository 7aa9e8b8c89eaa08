/*
 * Order states as two-digit strings from "00" to "06". The tables hold the getStatus() text, so
 * compare with that and not with name(); for example, SUCC_PAY is stored as "01".
 */
package cn.lorrilia.platform.enums;

/**
 * 设备商城订单(MercOrderNew)及订单详情(MercOrderDetail)的状态值。
 */
public enum DeviceOrderStatus {

    /**
     * 待付款
     */
    WAIT_PAY("00"),
    /**
     * 已付款
     */
    SUCC_PAY("01"),
    /**
     * 退款中
     */
    REFUND_ING("02"),
    /**
     * 退款成功
     */
    REFUND_SUCC("03"),
    /**
     * 退款失败(驳回)
     */
    REFUND_FAIL("04"),
    /**
     * 待收货(已发货)
     */
    RECEIV_ING("05"),
    /**
     * 已完成(已收货)
     */
    COMPLETED("06");

    private String status;

    DeviceOrderStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
