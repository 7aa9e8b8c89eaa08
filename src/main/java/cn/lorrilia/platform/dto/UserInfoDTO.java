package cn.lorrilia.platform.dto;

import javax.validation.constraints.NotBlank;
import javax.validation.groups.Default;

import lombok.Data;

/**
 * 服务商员工（业务员）新增、修改与分页查询请求。
 */
@Data
public class UserInfoDTO {

    /**
     * 校验分组：新增员工
     */
    public interface AgentStaffInsert {
    }

    /**
     * 校验分组：修改员工
     */
    public interface AgentStaffUpdate {
    }

    /**
     * 员工用户id，为空表示新增
     */
    @NotBlank(message = "缺少员工id", groups = AgentStaffUpdate.class)
    private String userId;

    /**
     * 所属服务商（父级）用户id
     */
    @NotBlank(message = "缺少服务商id", groups = {Default.class, AgentStaffInsert.class, AgentStaffUpdate.class})
    private String pId;

    /**
     * 登录账号
     */
    @NotBlank(message = "请输入登录账号", groups = {Default.class, AgentStaffInsert.class, AgentStaffUpdate.class})
    private String loginName;

    /**
     * 密码
     */
    @NotBlank(message = "请输入密码", groups = {Default.class, AgentStaffInsert.class, AgentStaffUpdate.class})
    private String password;

    /**
     * 员工姓名
     */
    @NotBlank(message = "请输入员工姓名", groups = {Default.class, AgentStaffInsert.class, AgentStaffUpdate.class})
    private String userName;

    /**
     * 手机号
     */
    @NotBlank(message = "请输入手机号", groups = {Default.class, AgentStaffInsert.class, AgentStaffUpdate.class})
    private String phone;

    /**
     * 创建时间下限（查询用）
     */
    private String startTime;

    /**
     * 创建时间上限（查询用）
     */
    private String endTime;
}
