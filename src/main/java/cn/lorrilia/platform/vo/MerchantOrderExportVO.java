/*
 * Carries one order's export fields as raw types, with BigDecimal amounts and Date times, and does
 * no conversion of its own.
 */
package cn.lorrilia.platform.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class MerchantOrderExportVO {

    private BigDecimal refundFee;

    /**
     * 订单号
     */
    private String orderNumber;

    private BigDecimal subsidy;


    private Date createDt;

    private String orderTypeDesc;

    private BigDecimal serviceCharge;

    private String thirdOrderNo;


    private String payType;

    private String refundNo;
    private BigDecimal enterFee;
    private String staffName;
    private BigDecimal consumeFee;
    private Date transDt;
    private String remark;
}
