/*
 * Describes one user level: role code, name, level code, plus quota and rate as BigDecimal, with
 * Lombok accessors.
 */
package cn.lorrilia.platform.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class UserLevelVO {
    private String roleCode;
    private String levelName;
    private BigDecimal quota;
    private BigDecimal rate;
    private String levelCode;
}
