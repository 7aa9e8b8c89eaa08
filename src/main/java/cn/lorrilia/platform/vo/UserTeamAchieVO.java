/*
 * Adds a trade amount and a trade count to UserNumVO's fields; equality includes the inherited
 * fields.
 */
package cn.lorrilia.platform.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserTeamAchieVO extends UserNumVO {
    private BigDecimal tradeAmt;
    private Integer tradeNum;
}
