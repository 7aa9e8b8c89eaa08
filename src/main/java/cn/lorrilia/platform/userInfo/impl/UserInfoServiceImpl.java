/*
 * Registers a user who signs up with an invite code, inside one transaction that any thrown
 * exception rolls back. register finds the inviting app account from the upper-cased code and
 * checks the account's status codes (for an agent_staff account, it checks the agent above it
 * instead). It then checks that the phone is unregistered and that the SMS code matches, and takes
 * a role id from system config according to the user's source. It saves the user, reloads it,
 * saves an app record placed under the inviter, links the role, deletes the used SMS code and
 * syncs the result through jfShopHandler. Every rejection is a MsgException.
 */
package cn.lorrilia.platform.userInfo.impl;

import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.entity.PhoneValidateCode;
import cn.lorrilia.platform.entity.RoleUserInfo;
import cn.lorrilia.platform.entity.SystemConfig;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.jfShop.JfShopHandler;
import cn.lorrilia.platform.roleUserInfo.RoleUserInfoService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.util.MD5Util;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("userInfoService")
public class UserInfoServiceImpl extends BaseUserInfoService {
    private static final Logger log = LoggerFactory.getLogger(UserInfoServiceImpl.class);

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
        // The invite code is mandatory on this path; null or empty stops registration before any
        // lookup.
        if (StringUtils.isEmpty(userInfo.getInviteCode())) {
            throw new MsgException("请填写邀请码！");
        }
        UserApp parentApp = new UserApp();
        // Codes are matched upper-cased, so lower-case input finds the same inviter; only the
        // first match at 52 is used.
        parentApp.setInviteNum(userInfo.getInviteCode().toUpperCase());
        List<UserApp> queryUserAppList = userAppService.queryUserAppList(parentApp);
        if (queryUserAppList != null && !queryUserAppList.isEmpty()) {
            parentApp = queryUserAppList.get(0);

            //查询父级是否有效
            if (parentApp.getUserType().equals("agent_staff")) {
                UserApp agentUa = userAppService.getOne(new QueryWrapper<UserApp>().eq("userId", parentApp.getParentId()));
                // Both status and bankStatus must be exactly 3; Objects.equals treats a null field
                // as a mismatch instead of throwing.
                if (!Objects.equals(agentUa.getStatus(), 3)
                        || !Objects.equals(agentUa.getBankStatus(), 3)) {
                    throw new MsgException("邀请码无效，当前推广服务商未完成实名");
                }
                UserInfo ui = getById(agentUa.getUserId());
                // A user status of -2 blocks the inviter even when its app record passes the
                // checks above.
                if (Objects.equals(ui.getStatus(), -2)) {
                    throw new MsgException("当前推广服务商存在违规行为, 已被关闭推广权限, 请联系收银呗客服申诉");
                }
            } else {
                //是否完成实名认证
                if (!Objects.equals(parentApp.getStatus(), 3)
                        || !Objects.equals(parentApp.getBankStatus(), 3)) {
                    throw new MsgException("邀请码无效，当前推广服务商未完成实名");
                }
                UserInfo ui = getById(parentApp.getUserId());
                if (Objects.equals(ui.getStatus(), -2)) {
                    throw new MsgException("当前推广服务商存在违规行为, 已被关闭推广权限, 请联系收银呗客服申诉");
                }
                // Only a direct inviter needs spreadFlag "1"; null or any other value rejects the
                // code.
                if (!"1".equals(parentApp.getSpreadFlag())) {
                    throw new MsgException("该服务商已注册多个账户，该推广码无效");
                }
            }

            // Kept aside because userInfo is replaced by a reloaded object at 120, and 121 puts
            // the code back on it before it feeds getSaveUserAppInfo and the sync.
            String inviteCode = userInfo.getInviteCode();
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

            // A source other than staff or promoter (ignoring case) leaves roleType null;
            // equalsIgnoreCase(null) is false, so no config matches and 114 rejects the request.
            String roleType = null;
            if ("staff".equalsIgnoreCase(userInfo.getSource())) {
                roleType = "staff";
            } else if ("promoter".equalsIgnoreCase(userInfo.getSource())) {
                roleType = "promoter_role_id";
            }

            Long roleId = null;
            List<SystemConfig> systemConfigs = systemConfigService.querySystemConfigList(new SystemConfig());
            // The loop does not stop at a match, so if two keys match ignoring case the last one
            // wins; a non-numeric value makes parseLong throw.
            for (SystemConfig systemConfig : systemConfigs) {
                if (systemConfig.getPropertyKey().equalsIgnoreCase(roleType)) {
                    roleId = Long.parseLong(systemConfig.getPropertyValue());
                }
            }
            if (roleId == null) {
                throw new MsgException("获取角色信息错误！");
            }

            userInfo.setCreateTime(new Date());
            this.save(userInfo);
            userInfo.setCreateTime(null);
            // The reloaded user supplies the id that the role link at 125 and the app record at
            // 127 are built from.
            userInfo = this.queryUserInfo(userInfo);
            userInfo.setInviteCode(inviteCode);

            RoleUserInfo role = new RoleUserInfo();
            role.setRoleId(roleId);
            role.setUserId(userInfo.getId());

            UserApp userApp = getSaveUserAppInfo(userInfo);

            //设置层级关系
            UserApp.setSort(parentApp, userApp);
            //设置角色信息
            UserApp.setRoleInfo(parentApp, userApp, null);

            userAppService.save(userApp);

            roleUserInfoService.saveRoleUserInfo(role);
            // Deleting the code only after every save makes it single-use; if any step throws, the
            // rollback leaves it in place.
            phoneValidateCodeService.deletePhoneValidateCode(phoneValidateCode);

            //同步到积分商城
            jfShopHandler.syncJfShopUser(userApp, userInfo);
        } else {
            throw new MsgException("无效的邀请码！");
        }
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
