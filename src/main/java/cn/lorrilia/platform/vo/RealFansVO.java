/*
 * Adds no fields to RealFans; with callSuper, Lombok's equals, hashCode and toString include the
 * inherited fan fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.RealFans;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 实名粉丝管理分页行（RealFansMapper.queryRealFansListManagePage），字段同实名粉丝实体。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class RealFansVO extends RealFans {

    private static final long serialVersionUID = 1L;
}
