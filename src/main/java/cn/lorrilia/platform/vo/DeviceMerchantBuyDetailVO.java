/*
 * Holds an order number, a unique code and an activation status for a device purchase, all as
 * strings, using hand-written getters and setters instead of Lombok.
 */
package cn.lorrilia.platform.vo;

import io.swagger.annotations.ApiModelProperty;

public class DeviceMerchantBuyDetailVO {

    @ApiModelProperty("订单号")
    private String orderNo;

    @ApiModelProperty("唯一识别码")
    private String soleCode;

    /**
     * Status is kept as a free-form string; the setter stores it without checking or converting
     * it.
     */
    @ApiModelProperty("激活状态")
    private String status;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSoleCode() {
        return soleCode;
    }

    public void setSoleCode(String soleCode) {
        this.soleCode = soleCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
