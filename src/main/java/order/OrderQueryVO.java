/*
 * Plain data holder, with Lombok-made accessors, for a queried agent signing application's result.
 */
package order;

import lombok.Data;

/**
 * 支付宝代商户签约申请单的查询结果
 */
@Data
public class OrderQueryVO {

    private String agentAppId;
    private String confirmUrl;
    private String merchantPid;
    /**
     * 申请单状态（中文）
     */
    private String orderStatus;
    private String rejectReason;
}
