/*
 * Adds no fields to MerchantStore; callSuper makes equals, hashCode and toString cover the
 * inherited store fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantStore;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 门店信息行（门店分页、门店详情、收款账户查询的结果），字段同门店实体。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class StoreInfoVO extends MerchantStore {

    private static final long serialVersionUID = 1L;
}
