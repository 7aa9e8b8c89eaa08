/*
 * Holds a receipt order's external number and amount, and checks them before an order is placed.
 */
package cn.lorrilia.platform.dto.jft;

import cn.lorrilia.platform.exception.MsgException;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 缴费通接口下单请求（也作订单分页的查询条件）：外部订单号与金额；用户、商户信息由服务端填入。
 */
@Data
public class JftReceiptOrderDTO {

    /**
     * 当前用户id（取自令牌）
     */
    private Long userId;

    /**
     * 外部（商户）订单号
     */
    private String mercOrderNo;

    /**
     * 商户号，可为空；传入时须与当前用户绑定的商户一致
     */
    private String merchantCode;

    /**
     * 商户名称
     */
    private String merchantName;

    /**
     * 订单金额（元）
     */
    private BigDecimal amount;

    /**
     * 下单入参校验：外部订单号必填，金额必须大于0。
     */
    public void checkOrderParams() {
        MsgException.checkBlank(mercOrderNo, "缺少订单号");
        // Null is tested first, so compareTo is never called on null; compareTo treats 0.00 as
        // equal to zero, so both it and negative amounts are rejected.
        MsgException.check(amount == null || amount.compareTo(BigDecimal.ZERO) <= 0, "订单金额有误");
    }
}
