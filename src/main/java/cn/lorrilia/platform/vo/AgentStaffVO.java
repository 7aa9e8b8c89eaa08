package cn.lorrilia.platform.vo;

import java.util.Date;

import lombok.Data;

/**
 * 服务商员工（业务员）视图。
 */
@Data
public class AgentStaffVO {

    /**
     * 员工用户id
     */
    private String userId;

    /**
     * 登录账号
     */
    private String loginName;

    /**
     * 员工姓名
     */
    private String userName;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 头像
     */
    private String logo;

    /**
     * 创建时间
     */
    private Date createTime;
}
