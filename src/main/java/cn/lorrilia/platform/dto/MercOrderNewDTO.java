/*
 * Holds the fields for placing a new order: buyer, item IDs, delivery address, payment type,
 * ticket, postage and payment order number.
 */
package cn.lorrilia.platform.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for these fields.
 */
@Data
public class MercOrderNewDTO {

    private Long userId; // 用户ID

    private List<Long> itemList; // 商品ID

    private Long addressId; // 地址ID

    private String payType; // 支付类型

    private Long ticketId; // 红卷

    private BigDecimal postage; // 邮费

    private String orderNo; // 微信等支付成功后返回的订单号
}
