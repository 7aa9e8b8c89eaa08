/*
 * Lombok @Data holder for split refund details: merchant code, refund amount, division mode and
 * merchantId.
 */
package cn.lorrilia.platform.api;

import lombok.Data;

@Data
public class SplitRefund {

    /**
     * 商户编号
     */
    private String merchantCode;

    /**
     * 退款金额
     */
    private String refundAmt;

    /**
     * 分账方式
     */
    private String divisionMode;


    private String merchantId;
}
