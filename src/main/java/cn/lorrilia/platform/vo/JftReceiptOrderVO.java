/*
 * Adds no fields to JftReceiptOrder; with callSuper, Lombok's equals, hashCode and toString
 * compare and print the inherited order fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.JftReceiptOrder;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 缴费通订单列表行（JftReceiptOrderMapper.pageData），字段同缴费通收银订单实体。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class JftReceiptOrderVO extends JftReceiptOrder {

    private static final long serialVersionUID = 1L;
}
