/*
 * Carries a user's current level with its rate, logo and progress toward trade and authorization
 * targets, plus the next level's display fields and the user's name and logo; Lombok's @Data
 * generates the accessors, equals, hashCode and toString.
 */
package cn.lorrilia.platform.vo;

import lombok.Data;

@Data
public class WishlevelInfoVO {
    private Integer nowLevel;
    private String nowLevelName;
    private String nowLevelRate;
    private String nowLevelLogo;
    // 当前级别已积累交易额
    private Double nowLevelAccumulatedTradeMoney;
    // 下一级别成为下一级别的目标交易额
    private Double nowLevelTargetTradeMoney;
    // 当前级别已认证完成的商户个数
    private Double nowLevelAccumulatedAuthCount;
    // 下一级别成为下一级别的目标认证商户个数
    private Integer nowLevelTargetAuthCount;
    private String nextLevelName;
    private String nextLevelRate;
    private String nextLevelLogo;
    private String nextLevelImg;
    private String isShow;
    private String userName;
    private String userLogo;
}
