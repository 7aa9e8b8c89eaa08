/*
 * Holds the logistics number and cancellation reason for a cancel request.
 */
package cn.lorrilia.platform.yt;

import lombok.Data;

@Data
public class YtCancelOrderRequest {
    /**
     * 物流单号
     */
    private String logisticsNo;

    /**
     * 取消原因
     */
    private String cancelDesc;
}
