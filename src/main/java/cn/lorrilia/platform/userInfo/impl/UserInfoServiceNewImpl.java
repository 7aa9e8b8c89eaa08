/*
 * Registers users along one of two paths inside a transaction. A non-null invite code sends the
 * call unchanged to the injected userInfoService. Otherwise registration runs with no inviter:
 * phone uniqueness and SMS code checks, a role id from system config by source, a save and reload
 * of the user, an app record with no invite number, the role link, deletion of the SMS code and a
 * sync through jfShopHandler. Marked @Primary, this bean is chosen when several beans match an
 * injection by type.
 */
package cn.lorrilia.platform.userInfo.impl;

import cn.lorrilia.platform.entity.PhoneValidateCode;
import cn.lorrilia.platform.entity.RoleUserInfo;
import cn.lorrilia.platform.entity.SystemConfig;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.jfShop.JfShopHandler;
import cn.lorrilia.platform.roleUserInfo.RoleUserInfoService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.MD5Util;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Primary
@Service("userInfoNewService")
public class UserInfoServiceNewImpl extends BaseUserInfoService {
  private static final Logger log = LoggerFactory.getLogger(UserInfoServiceNewImpl.class);

  private UserInfoService userInfoService;
  private SystemConfigService systemConfigService;
  private RoleUserInfoService roleUserInfoService;
  private JfShopHandler jfShopHandler;

  /**
   * 注册
   *
   * @param userInfo
   */
  @Override
  @Transactional(rollbackFor = Exception.class)//遇到Exception事务回滚
  public void register(UserInfo userInfo) {
    // Only null skips delegation; an empty string still goes to userInfoService.
    if (userInfo.getInviteCode() != null) {
      //原服务方式
      userInfoService.register(userInfo);
      return;
    }

    userInfo.setPassword(MD5Util.MD5Encode(userInfo.getPassword(), "utf-8"));
    userInfo.setLoginName(userInfo.getPhone());
    UserInfo queryUserInfo = new UserInfo();
    queryUserInfo.setLoginName(userInfo.getPhone());
    UserInfo checkUserInfo = this.queryUserInfo(queryUserInfo);
    if (checkUserInfo != null) {
      throw new MsgException("手机号已被注册！");
    }
    PhoneValidateCode phoneValidateCode = new PhoneValidateCode();
    phoneValidateCode.setPhone(userInfo.getPhone());
    phoneValidateCode = phoneValidateCodeService.queryPhoneValidateCode(phoneValidateCode);
    if (phoneValidateCode == null) {
      throw new MsgException("无效的验证码！");
    }
    if (!phoneValidateCode.getCode().equalsIgnoreCase(userInfo.getCheckCode())) {
      throw new MsgException("无效的验证码！");
    }

    // A source other than staff or promoter leaves roleType null, so no config key matches and 245
    // rejects the registration; if several keys match, the last one wins.
    String roleType = null;
    if ("staff".equalsIgnoreCase(userInfo.getSource())) {
      roleType = "staff";
    } else if ("promoter".equalsIgnoreCase(userInfo.getSource())) {
      roleType = "promoter_role_id";
    }

    Long roleId = null;
    List<SystemConfig> systemConfigs = systemConfigService.querySystemConfigList(new SystemConfig());
    for (SystemConfig systemConfig : systemConfigs) {
      if (systemConfig.getPropertyKey().equalsIgnoreCase(roleType)) {
        roleId = Long.parseLong(systemConfig.getPropertyValue());
      }
    }
    if (roleId == null) {
      throw new MsgException("获取角色信息错误！");
    }

    userInfo.setCreateTime(new Date());
    this.saveUserInfo(userInfo);
    userInfo.setCreateTime(null);
    // The reloaded user carries the id that the role link at 255 needs.
    userInfo = this.queryUserInfo(userInfo);

    RoleUserInfo role = new RoleUserInfo();
    role.setRoleId(roleId);
    role.setUserId(userInfo.getId());

    UserApp userApp = getSaveUserAppInfo(userInfo);
    //新服务无邀请码
    userApp.setInviteNum(null);

    userAppService.save(userApp);
    roleUserInfoService.saveRoleUserInfo(role);
    // Removing the code only after all saves makes it single-use; a later failure, including in
    // the sync, rolls back the whole transaction.
    phoneValidateCodeService.deletePhoneValidateCode(phoneValidateCode);

    //同步到积分商城
    jfShopHandler.syncJfShopUser(userApp, userInfo);
  }

  @Autowired
  @Lazy
  public void setUserInfoService(UserInfoService userInfoService) {
    this.userInfoService = userInfoService;
  }

  @Autowired
  public void setSystemConfigService(SystemConfigService systemConfigService) {
    this.systemConfigService = systemConfigService;
  }

  @Autowired
  public void setRoleUserInfoService(RoleUserInfoService roleUserInfoService) {
    this.roleUserInfoService = roleUserInfoService;
  }

  @Autowired
  @Lazy
  public void setJfShopHandler(JfShopHandler jfShopHandler) {
    this.jfShopHandler = jfShopHandler;
  }
}
