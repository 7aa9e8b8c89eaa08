/*
 * Adds no fields to MerchantStaffConn; with callSuper, Lombok's equals, hashCode and toString also
 * cover the inherited link fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantStaffConn;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 员工与商户的关联行（MerchantStaffConnMapper.selectByUserId），字段同关联实体。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class MerchantStaffConnVO extends MerchantStaffConn {

    private static final long serialVersionUID = 1L;
}
