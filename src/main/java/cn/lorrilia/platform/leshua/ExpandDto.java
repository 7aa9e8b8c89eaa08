/*
 * Carries both a single agentStaffId and a list agentStaffIds; page and size are boxed Longs, so
 * they are null when not supplied, and the time range is kept as strings.
 */
package cn.lorrilia.platform.leshua;

import java.util.List;

import lombok.Data;

/**
 * 推广商户查询条件：推荐人、推荐层级、业务员、商户名、等级、时间范围与分页。
 */
@Data
public class ExpandDto {

    private String userId;
    /**
     * 1 直接推荐，2 间接推荐
     */
    private String recommend;
    private String type;
    private String agentStaffId;
    private List<String> agentStaffIds;
    private String merchantName;
    private String level;
    private String startTime;
    private String endTime;
    private Long page;
    private Long size;
}
