/*
 * Declares the assessment service: checkUserValid updates a parent agent's assessment from a
 * merchant's trading, and getUserValid reports whether a user passes assessment.
 */
package cn.lorrilia.platform.userAssess;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserAssess;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 用户考核记录表 Service
 * </p>
 */
public interface UserAssessService extends IService<UserAssess> {

    void checkUserValid(MerchantBaseInfo merchantBaseInfo);

    boolean getUserValid(Long userId, UserApp userApp);
}
