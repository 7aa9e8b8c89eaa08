/*
 * Adds no fields to SubMerchant; with callSuper, Lombok's equals, hashCode and toString include
 * the inherited sub-merchant fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.SubMerchant;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 子商户号分页行（SubMerchantMapper.pageVO），字段同子商户实体。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class SubMerchantVO extends SubMerchant {

    private static final long serialVersionUID = 1L;
}
