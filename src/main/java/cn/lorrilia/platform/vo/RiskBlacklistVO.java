/*
 * Adds no fields to RiskBlacklist; with callSuper, Lombok's equals, hashCode and toString include
 * the inherited blacklist fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.RiskBlacklist;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 风险黑名单分页行（RiskBlacklistMapper.selectPageVO），字段同风险黑名单实体。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class RiskBlacklistVO extends RiskBlacklist {

    private static final long serialVersionUID = 1L;
}
