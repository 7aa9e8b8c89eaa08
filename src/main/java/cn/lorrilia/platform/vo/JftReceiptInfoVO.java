/*
 * Extends the receipt entity with response-only extras: a payable channel count, a BigDecimal
 * total, a status text, the related orders and payment code strings. Because @EqualsAndHashCode
 * calls super, equality also compares the inherited entity fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.JftReceiptInfo;
import cn.lorrilia.platform.entity.JftReceiptOrder;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 吉付通开通已购产品表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JftReceiptInfoVO extends JftReceiptInfo {
    /**
     * 可收款支付通道数
     */
    private Integer payNum;

    /**
     * 收款总金额
     */
    private BigDecimal totalAmount;

    /**
     * 字符描述分期免息
     */
    private String payStatusDesc;

    private List<JftReceiptOrder> orderList;

    private List<String> paymentCodeList;
}
