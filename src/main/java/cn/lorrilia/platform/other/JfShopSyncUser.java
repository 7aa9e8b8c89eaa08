/*
 * User data sent to the points mall, built from UserInfo and UserApp: the numeric user id becomes
 * a string and the login name serves as the mobile.
 */
package cn.lorrilia.platform.other;

import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;

import lombok.Data;

/**
 * 同步到积分商城的用户：以表单字段提交
 */
@Data
public class JfShopSyncUser {

    private String userId;
    private String mobile;
    private String nickname;
    private String merchantCode;

    public JfShopSyncUser(UserInfo userInfo, UserApp userApp) {
        this.userId = String.valueOf(userInfo.getId());
        this.mobile = userInfo.getLoginName();
        // A null user name or merchant code becomes an empty string so the form field is still
        // sent. The mobile is copied unchanged and may be null.
        this.nickname = userApp.getUserName() == null ? "" : userApp.getUserName();
        this.merchantCode = userApp.getMerchantCode() == null ? "" : userApp.getMerchantCode();
    }
}
