package cn.lorrilia.platform.vo;

import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 代理商（服务商）视图：账号、父级、费率与初始钱包金额；既是新增/修改请求，也是查询条件与结果行。
 */
@Data
@Accessors(chain = true)
public class AgentInfo {

    /**
     * 代理商用户id，为空表示新增
     */
    private Long userId;

    /**
     * 父级用户id
     */
    private Long parentId;

    /**
     * 登录账号
     */
    private String loginName;

    /**
     * 密码
     */
    private String password;

    /**
     * 姓名
     */
    private String userName;

    /**
     * 关联手机号
     */
    private String phone;

    /**
     * 是否固定费率，1 = 固定
     */
    private String isFixedRate;

    /**
     * 费率（万分比）
     */
    private Integer rate;

    /**
     * 初始钱包金额
     */
    private BigDecimal cashAmt;
}
