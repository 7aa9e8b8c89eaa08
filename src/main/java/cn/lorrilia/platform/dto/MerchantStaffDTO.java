package cn.lorrilia.platform.dto;

import java.util.List;

import lombok.Data;

/**
 * 运营账号新增/编辑子账号（员工）请求：账号信息、关联的商户（店铺）与账单权限。
 */
@Data
public class MerchantStaffDTO {

    /**
     * 员工用户id，为空表示新增
     */
    private Long userId;

    /**
     * 登录账号
     */
    private String loginName;

    /**
     * 密码（明文，保存时加密）
     */
    private String password;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 员工姓名
     */
    private String userName;

    /**
     * 当前操作的商户编号
     */
    private String merchantCode;

    /**
     * 关联的商户编号列表
     */
    private List<String> merchantCodeList;

    /**
     * 账单权限，1 = 可查看
     */
    private String permissionBill;
}
