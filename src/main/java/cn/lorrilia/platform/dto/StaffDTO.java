/*
 * Carries a store-staff create or edit request, including a confirmation password, and turns it
 * into a new UserApp through convert.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.UserApp;

import lombok.Data;

/**
 * 门店员工新增/修改请求：员工账号信息及所属门店、商户。
 */
@Data
public class StaffDTO {

    /**
     * 员工应用用户主键，空或0表示新增
     */
    private Long id;

    /**
     * 登录账号
     */
    private String loginName;

    /**
     * 密码
     */
    private String password;

    /**
     * 确认密码
     */
    private String verifyPassword;

    /**
     * 员工姓名
     */
    private String userName;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 门店id
     */
    private String storeId;

    /**
     * 门店名称
     */
    private String storeName;

    /**
     * 商户编号
     */
    private String merchantCode;

    /**
     * 商户名称
     */
    private String merchantName;

    /**
     * 员工的应用用户数据（账号、姓名、手机、密码、商户与门店）；用户类型、userId、主键由调用方设置。
     */
    public UserApp convert() {
        // Builds a new UserApp on each call, filled only from this request; id and verifyPassword
        // are not copied, so key handling and password matching happen outside this method.
        UserApp userApp = new UserApp();
        userApp.setLoginName(loginName);
        userApp.setUserName(userName);
        userApp.setPhone(phone);
        // The password is copied exactly as received; convert does no encoding.
        userApp.setPassword(password);
        userApp.setMerchantCode(merchantCode);
        userApp.setMerchantName(merchantName);
        userApp.setStoreId(storeId);
        userApp.setStoreName(storeName);
        return userApp;
    }
}
