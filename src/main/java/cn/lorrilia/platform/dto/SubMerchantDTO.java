/*
 * Reuses every SubMerchant field as a paging condition; equals, hashCode and toString include the
 * inherited fields.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.SubMerchant;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 子商户号分页的查询条件类型（SubMerchantMapper.pageVO 的 wrapper），字段同子商户实体。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class SubMerchantDTO extends SubMerchant {

    /**
     * Fixed serialization id.
     */
    private static final long serialVersionUID = 1L;
}
