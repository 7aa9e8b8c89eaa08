package cn.lorrilia.platform.dto;

import lombok.Data;

/**
 * 支付宝统一收单交易支付请求体；该接口已停用，不读取任何字段。
 */
@Data
public class TradePayDTO {
}
