/*
 * Answer to a logistics trace push: the static builder fills the provider, the order number, the
 * result and the reason in one call.
 */
package cn.lorrilia.platform.yt;

import lombok.Data;

/**
 * 圆通物流轨迹推送的应答，转为根节点 Response 的XML返回
 */
@Data
public class YtLogisticsResponse {

    /**
     * 物流公司编码
     */
    private String logisticProviderID;
    /**
     * 物流订单号
     */
    private String txLogisticID;
    /**
     * 是否处理成功
     */
    private Boolean success;
    /**
     * 失败原因
     */
    private String reason;

    /**
     * success is a primitive here, so the boxed field is never null when the response is built
     * this way.
     */
    public static YtLogisticsResponse build(String logisticProviderID, String txLogisticID, boolean success, String reason) {
        YtLogisticsResponse response = new YtLogisticsResponse();
        response.setLogisticProviderID(logisticProviderID);
        response.setTxLogisticID(txLogisticID);
        response.setSuccess(success);
        response.setReason(reason);
        return response;
    }
}
