package cn.lorrilia.platform.dto;

import java.util.List;

import lombok.Data;

/**
 * 推广商户列表（V2）的查询条件，SQL 中以 condition.xxx 读取。
 */
@Data
public class MerchSearchDTO {

    /**
     * 当前登录用户id
     */
    private String userId;

    /**
     * 查询类型，2 = 直推（只查自己账号）
     */
    private String type;

    /**
     * 按业务员筛选的业务员id列表
     */
    private List<String> agentStaffIds;
}
