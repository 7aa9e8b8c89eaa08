/*
 * Serves the shared user operations: login-name lookup, password login with token rotation, login
 * and pay password reset and checks, invite-code binding into the referral tree, phone change,
 * channel-routed rate changes, face-cert flags and the WeChat pay-success template message. Most
 * operations find the caller with userAppService.queryUserAppByToken and then call updateById with
 * a fresh UserInfo or UserApp that holds only the id and the changed fields. Invite handling runs
 * through getUserAppByInviteNum, checkParentApp, setParentInfo and getRandomInviteNum, and
 * registration reuses the last two through getSaveUserAppInfo. Collaborators arrive through lazy
 * setter injection.
 */
package cn.lorrilia.platform.userInfo.impl;

import cn.hutool.crypto.SecureUtil;
import cn.lorrilia.platform.channel.MchChannelRateService;
import cn.lorrilia.platform.dto.ChangePwdDTO;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.ForbiddenException;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.exception.RateNoChangeException;
import cn.lorrilia.platform.mapper.UserInfoMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.phoneValidateCode.PhoneValidateCodeService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.MD5Util;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.wx.WxAccessTokenRequest;
import cn.lorrilia.platform.wx.WxCommonService;
import cn.lorrilia.platform.wx.WxTemolateRequest;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户服务公共实现：登录、密码/支付密码、邀请码绑定、换绑手机、费率修改、人脸认证与支付成功模板消息；
 * 注册（register）由子类 UserInfoServiceImpl / UserInfoServiceNewImpl 各自实现。
 */
public abstract class BaseUserInfoService extends ServiceImpl<UserInfoMapper, UserInfo> implements UserInfoService {
    private static final Logger log = LoggerFactory.getLogger(BaseUserInfoService.class);

    /**
     * 支付成功模板消息的模板ID（系统配置键）
     */
    private static final String PAY_TEMPLATE_ID_KEY = "payWxTemplateId";

    /**
     * Protected so subclasses that implement registration can use them; set by the lazy setters at
     * the end of the class.
     */
    protected UserAppService userAppService;
    protected PhoneValidateCodeService phoneValidateCodeService;

    private MerchantBaseInfoService merchantBaseInfoService;
    private MerchantChannelStatusService merchantChannelStatusService;
    private MchChannelRateService sxfChangeRateService;
    private MchChannelRateService ryxChangeRateService;
    private WxCommonService wxCommonService;
    private SystemConfigService configService;

    /**
     * 根据用户id 获取用户主体信息：子账号登录名为 主账号登录名@手机号后6位，主体为 @ 前登录名对应的用户
     */
    @Override
    public UserInfo getMainUserInfo(Long userId) {
        // An unknown id returns null here rather than throwing.
        UserInfo userInfo = getById(userId);
        if (userInfo == null) {
            return null;
        }
        String loginName = userInfo.getLoginName();
        // For a sub-account login name such as 13800000000@123456, index is 11 and the prefix
        // 13800000000 is looked up as the main account; a name without '@' is already the main
        // account.
        int index = loginName.indexOf('@');
        if (index < 0) {
            return userInfo;
        }
        // Yields null when no user has the prefix as login name, so callers must check the result.
        return getUserInfoByLoginName(loginName.substring(0, index));
    }

    /**
     * 根据手机号（登录名）获取用户信息
     */
    @Override
    public UserInfo getUserInfoByLoginName(String phone) {
        // The appended limit 1 makes getOne see at most one row, so duplicate login names return
        // one of them instead of MyBatis-Plus throwing for multiple results.
        LambdaQueryWrapper<UserInfo> qWrapper = Wrappers.<UserInfo>lambdaQuery()
                .eq(UserInfo::getLoginName, phone)
                .last("limit 1");
        return getOne(qWrapper);
    }

    /**
     * 用户登录：校验密码后生成新的token保存到 UserApp，之前的token随即失效
     */
    @Override
    public Map<String, Object> login(String loginName, String password) {
        UserInfo userInfo = getUserInfoByLoginName(loginName);
        if (userInfo == null) {
            throw new MsgException("账号不存在");
        }
        // Login passwords are MD5 hex from MD5Util compared ignoring case, so stored hashes in
        // either case match; pay passwords use a different helper and exact comparison.
        if (!MD5Util.MD5Encode(password, "utf-8").equalsIgnoreCase(userInfo.getPassword())) {
            throw new MsgException("密码错误");
        }
        UserApp userApp = userAppService.getUserAppByUserId(userInfo.getId());
        // A user with no UserApp row gets the same message as an unknown account.
        if (userApp == null) {
            throw new MsgException("账号不存在");
        }
        String token = StringUtil.genUuid();
        // Only id and token are set, so the update rewrites the token column; the row holds one
        // token, so the previous token is overwritten.
        UserApp updateApp = new UserApp();
        updateApp.setId(userApp.getId());
        updateApp.setToken(token);
        userAppService.updateById(updateApp);
        // Copies the new token onto the loaded object so the returned userApp matches the database
        // without a second query.
        userApp.setToken(token);

        // Clears the hashes only on the returned object; it is not saved afterwards.
        userInfo.setPassword(null);
        userInfo.setPayPassword(null);
        Map<String, Object> result = new HashMap<>(4);
        result.put("token", token);
        result.put("userInfo", userInfo);
        result.put("userApp", userApp);
        return result;
    }

    /**
     * 找回密码：校验手机验证码后重置登录密码
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void forgetPwd(UserInfo userInfo) {
        // Checks run in order: blank fields, account exists, SMS code; any exception stops before
        // the update and rolls back the transaction.
        MsgException.checkBlank(userInfo.getPhone(), "手机号不能为空");
        MsgException.checkBlank(userInfo.getPassword(), "密码不能为空");
        UserInfo exist = getUserInfoByLoginName(userInfo.getPhone());
        MsgException.checkNull(exist, "账号不存在");
        // The return value is not used, so a wrong code can only be rejected by this call
        // throwing.
        phoneValidateCodeService.checkSmsVerifyCode(userInfo.getPhone(), userInfo.getCheckCode());

        UserInfo updateUserInfo = new UserInfo();
        updateUserInfo.setId(exist.getId());
        // Stored with MD5Util so that login's MD5Util comparison accepts the new password.
        updateUserInfo.setPassword(MD5Util.MD5Encode(userInfo.getPassword(), "utf-8"));
        updateUserInfo.setUpdateTime(new Date());
        updateById(updateUserInfo);
    }

    /**
     * 保存当前登录用户的支付（安全）密码，MD5 保存
     */
    @Override
    public void savePayPassword(UserInfo userInfo) {
        MsgException.checkBlank(userInfo.getPayPassword(), "请输入安全密码");
        UserApp tokenUa = userAppService.queryUserAppByToken();
        UserInfo updateUserInfo = new UserInfo();
        updateUserInfo.setId(tokenUa.getUserId());
        // Hashed with SecureUtil.md5, the same helper verifyPayPassword uses with exact equals;
        // saving with a different helper would make every check fail.
        updateUserInfo.setPayPassword(SecureUtil.md5(userInfo.getPayPassword()));
        updateUserInfo.setUpdateTime(new Date());
        updateById(updateUserInfo);
    }

    /**
     * API 校验当前登录用户的支付密码
     */
    @Override
    public void apiVerifyPayPassword(String payPassword) {
        UserApp tokenUa = userAppService.queryUserAppByToken();
        // The user id comes from the token, so this checks only the caller's own pay password.
        verifyPayPassword(tokenUa.getUserId(), payPassword);
    }

    /**
     * 校验商户（用户id）的支付密码
     */
    @Override
    public void verifyPayPassword(Long merchantId, String payPassword) {
        MsgException.checkBlank(payPassword, "缺少支付密码");
        UserInfo userInfo = getById(merchantId);
        MsgException.checkNull(userInfo, "账号不存在");
        // Case-sensitive equality, so the stored value must be exactly what savePayPassword wrote
        // for the same input.
        if (!SecureUtil.md5(payPassword).equals(userInfo.getPayPassword())) {
            throw new MsgException("支付密码错误");
        }
    }

    /**
     * 未填邀请码注册的用户补绑邀请码（上级），并如填邀请码注册时一样得到自己的邀请码
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void bindInviteCode(String inviteNo) {
        UserApp tokenUa = userAppService.queryUserAppByToken();
        // A non-null parentId means the account already has an inviter, whether from registration
        // or an earlier bind.
        if (tokenUa.getParentId() != null) {
            throw new MsgException("已绑定邀请码，不能重复绑定");
        }
        UserApp parentApp = getUserAppByInviteNum(inviteNo);
        if (parentApp == null) {
            throw new MsgException("无效的邀请码！");
        }
        // Objects.equals compares the boxed Long values; == would compare references and fail for
        // ids outside the small Long cache.
        if (Objects.equals(parentApp.getUserId(), tokenUa.getUserId())) {
            throw new MsgException("不能绑定自己的邀请码");
        }
        // Throws unless the inviter, or for an agent_staff inviter its owning agent, passes the
        // realname and status checks.
        checkParentApp(parentApp);

        UserApp updateApp = new UserApp();
        updateApp.setId(tokenUa.getId());
        // Fills parentId, pIdArr and, for an agent_staff inviter, agentStaffId before sort and
        // role are derived from the inviter.
        setParentInfo(parentApp, updateApp);
        // The caller also gets a freshly generated invite code, replacing any code it already had.
        updateApp.setInviteNum(getRandomInviteNum());
        //设置层级关系
        UserApp.setSort(parentApp, updateApp);
        //设置角色信息
        UserApp.setRoleInfo(parentApp, updateApp, null);
        userAppService.updateById(updateApp);
    }

    /**
     * 修改本人（主账号）的手机号：校验新手机号的验证码
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void changePhone(ChangePwdDTO dto) throws MsgException {
        UserApp tokenUa = userAppService.queryUserAppByToken();
        // The code is checked against the new phone number, before the account is loaded.
        phoneValidateCodeService.checkSmsVerifyCode(dto.getPhone(), dto.getCheckCode());
        // A sub-account's token updates its main account, so the phone change always lands on the
        // main user.
        UserInfo mainUserInfo = getMainUserInfo(tokenUa.getUserId());
        MsgException.checkNull(mainUserInfo, "账号不存在");

        UserInfo updateUserInfo = new UserInfo();
        updateUserInfo.setId(mainUserInfo.getId());
        // Only phone is changed; loginName stays the same, so login and getUserInfoByLoginName
        // still use the old name.
        updateUserInfo.setPhone(dto.getPhone());
        updateUserInfo.setUpdateTime(new Date());
        updateById(updateUserInfo);
    }

    /**
     * 修改用户（商户）费率：按当前有效通道交给随行付或瑞银信的改费率服务，费率未变化时忽略
     *
     * @param userId     用户id
     * @param stagesRate 费率，单位万分之（38 即 0.38%）
     */
    @Override
    public void changeRate(String userId, Integer stagesRate) {
        UserApp userApp = userAppService.getUserAppByUserId(userId);
        MsgException.checkNull(userApp, "用户不存在");
        // A null record means the merchant has no valid channel and the rate cannot be changed.
        MerchantChannelStatus mcs = merchantChannelStatusService.getValidData(userApp.getMerchantCode());
        MsgException.checkNull(mcs, "商户还未进件");

        MchChannelRateService rateService;
        // Channel 1 goes to the sxf service and channels 3 or 31 go to the ryx service; any other
        // value, null included, throws.
        if (Objects.equals(mcs.getChannel(), 1)) {
            rateService = sxfChangeRateService;
        } else if (Objects.equals(mcs.getChannel(), 3) || Objects.equals(mcs.getChannel(), 31)) {
            rateService = ryxChangeRateService;
        } else {
            throw new MsgException("当前通道暂不支持修改费率");
        }
        try {
            // The rate is passed on unchanged; for example 38 means 0.38 percent, as the parameter
            // doc states.
            rateService.changeRate(userId, stagesRate);
        } catch (RateNoChangeException e) {
            log.info("用户:{} 费率:{} 没有发生变化", userId, stagesRate);
        }
    }

    /**
     * api修改直属下级的费率
     */
    @Override
    public void apiChangeRate(String userId, Integer stagesRate) {
        UserApp tokenUa = userAppService.queryUserAppByToken();
        UserApp userApp = userAppService.getUserAppByUserId(userId);
        MsgException.checkNull(userApp, "用户不存在");
        // Allows only the direct parent: caller 100 may change a user whose parentId is 100, but
        // not a user whose parentId is 50. Because setParentInfo records the agent as parent when
        // an agent_staff invites, such a staff member cannot change rates for users it brought in.
        if (!Objects.equals(tokenUa.getUserId(), userApp.getParentId())) {
            throw new MsgException("拒绝访问");
        }
        changeRate(userId, stagesRate);
    }

    /**
     * 获取当前登录用户以及其商户基本信息
     */
    @Override
    public JSONObject getUserMerchantBaseInfo() {
        UserApp tokenUa = userAppService.queryUserAppByToken();
        // A missing UserInfo is tolerated and appears as null in the result.
        UserInfo userInfo = getById(tokenUa.getUserId());
        if (userInfo != null) {
            userInfo.setPassword(null);
            userInfo.setPayPassword(null);
        }
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(tokenUa.getMerchantCode());
        JSONObject result = new JSONObject();
        // The token's UserApp object itself goes into the result, without reloading it.
        result.put("userApp", tokenUa);
        result.put("userInfo", userInfo);
        result.put("merchantBaseInfo", merchantBaseInfo);
        return result;
    }

    /**
     * APP 人脸认证完成，保存当前用户的人脸认证状态
     */
    @Override
    public void appVerifyFaceCert() {
        UserApp tokenUa = userAppService.queryUserAppByToken();
        UserInfo userInfo = new UserInfo();
        userInfo.setId(tokenUa.getUserId());
        // Stored as the string 1, the only value verifyFaceCert accepts.
        userInfo.setFaceCert("1");
        updateById(userInfo);
    }

    /**
     * 校验用户是否已通过人脸认证
     *
     * @param verifyCertId 用户id
     */
    @Override
    public void verifyFaceCert(Long verifyCertId) {
        UserInfo userInfo = getById(verifyCertId);
        MsgException.checkNull(userInfo, "账号不存在");
        // Any other value, null included, throws ForbiddenException rather than MsgException, so
        // callers can tell it apart from ordinary failures.
        if (!"1".equals(userInfo.getFaceCert())) {
            throw new ForbiddenException("当前账号存在安全问题，需要进行人脸认证");
        }
    }

    /**
     * 支付成功推送：公众号内微信支付的订单，向付款用户（公众号 openid）发送支付成功模板消息；
     * 模板ID取系统配置 payWxTemplateId，未配置时不发送
     */
    @Override
    public void sendPayWxTemplateMessage(MerchantOrder merchantOrder) {
        // Sends only for wechatPay orders that carry a payer id in mercUserId, which is used as
        // the recipient openid.
        if (!"wechatPay".equals(merchantOrder.getPayTypeCode()) || StringUtils.isEmpty(merchantOrder.getMercUserId())) {
            return;
        }
        // The template id is read from system config on every call; an empty or missing value
        // skips the send without error.
        String templateId = configService.querySystemConfigValue(PAY_TEMPLATE_ID_KEY);
        if (StringUtils.isEmpty(templateId)) {
            return;
        }
        // Falls back to the current time when the order has no transaction time, so the message
        // always shows a time.
        Date transDt = merchantOrder.getTransDt() == null ? new Date() : merchantOrder.getTransDt();
        // The values after the template id are passed by position: greeting, closing text,
        // merchant name, amount with a yuan suffix, order number and time formatted to seconds.
        WxTemolateRequest request = WxTemolateRequest.of(merchantOrder.getMercUserId(), templateId, "您好，您已支付成功", "感谢您的光临",
                merchantOrder.getMerchantName(), merchantOrder.getConsumeFee() + "元", merchantOrder.getOrderNumber(),
                DateUtils.toString(transDt, "yyyy-MM-dd HH:mm:ss"));
        wxCommonService.sendTemplateMsg(request,
                WxAccessTokenRequest.buidWxToken(ParametersUtil.APPID, ParametersUtil.APPSECRET));
    }

    /**
     * 注册时的应用用户信息：默认状态、用户类型、自己的邀请码，填了邀请码时带上上级关系
     */
    protected UserApp getSaveUserAppInfo(UserInfo userInfo) {
        UserApp userApp = UserApp.newInstance();
        userApp.setUserId(userInfo.getId());
        userApp.setLoginName(userInfo.getLoginName());
        userApp.setUserName(userInfo.getLoginName());
        userApp.setPhone(userInfo.getPhone());
        // A source of staff, in any case, gives user type staff; every other source, null
        // included, gives promoter.
        userApp.setUserType("staff".equalsIgnoreCase(userInfo.getSource()) ? "staff" : "promoter");
        userApp.setLevel(1);
        userApp.setInviteNum(getRandomInviteNum());
        // The invite code is optional, and an unknown code is ignored silently. Unlike
        // bindInviteCode, this path runs no checkParentApp, sort or role setup.
        if (StringUtils.isNotEmpty(userInfo.getInviteCode())) {
            UserApp parentApp = getUserAppByInviteNum(userInfo.getInviteCode());
            if (parentApp != null) {
                setParentInfo(parentApp, userApp);
            }
        }
        return userApp;
    }

    /**
     * 上级推广服务商须完成实名、未被关闭推广权限
     */
    private void checkParentApp(UserApp parentApp) {
        // For an agent_staff inviter, the realname and closed-account checks apply to its owning
        // agent, found through the inviter's parentId, not to the staff member.
        if ("agent_staff".equals(parentApp.getUserType())) {
            UserApp agentUa = userAppService.getUserAppByUserId(parentApp.getParentId());
            // Both status and bankStatus must equal 3; any other value, null included, fails.
            if (!Objects.equals(agentUa.getStatus(), 3)
                    || !Objects.equals(agentUa.getBankStatus(), 3)) {
                throw new MsgException("邀请码无效，当前推广服务商未完成实名");
            }
            UserInfo ui = getById(agentUa.getUserId());
            // A user status of -2 marks the promoter whose invite rights are closed.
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
            // spreadFlag must be the string 1; this check applies only to inviters that are not
            // agent_staff.
            if (!"1".equals(parentApp.getSpreadFlag())) {
                throw new MsgException("该服务商已注册多个账户，该推广码无效");
            }
        }
    }

    /**
     * 设置上级关系：邀请人为代理商员工时，上级为其所属代理商，员工记为推广员工
     */
    private void setParentInfo(UserApp parentApp, UserApp userApp) {
        UserApp topApp = parentApp;
        // Example: staff 20 of agent 10, whose pIdArr is 5, invites a user; the user gets
        // agentStaffId 20, parentId 10 and pIdArr 10,5.
        if ("agent_staff".equals(parentApp.getUserType())) {
            topApp = userAppService.getUserAppByUserId(parentApp.getParentId());
            userApp.setAgentStaffId(parentApp.getUserId());
        }
        userApp.setParentId(topApp.getUserId());
        // 父级的id数组 拼接
        String pIdArr = topApp.getUserId() + "";
        // pIdArr lists ancestors nearest first; a top-level parent with a blank pIdArr yields just
        // its own id.
        if (StringUtils.isNotBlank(topApp.getPIdArr())) {
            pIdArr = pIdArr + "," + topApp.getPIdArr();
        }
        userApp.setPIdArr(pIdArr);
    }

    private UserApp getUserAppByInviteNum(String inviteNum) {
        LambdaQueryWrapper<UserApp> qWrapper = Wrappers.<UserApp>lambdaQuery()
                .eq(UserApp::getInviteNum, inviteNum.toUpperCase())
                .last("limit 1");
        return userAppService.getOne(qWrapper);
    }

    /**
     * 生成未被使用的5位邀请码
     */
    private String getRandomInviteNum() {
        // Draws and counts until a code no existing row uses; each attempt costs one count query.
        while (true) {
            // Upper-cased so the stored code matches the upper-cased lookup in
            // getUserAppByInviteNum.
            String inviteNum = StringUtil.genRandomNum(5).toUpperCase();
            int count = userAppService.count(Wrappers.<UserApp>lambdaQuery().eq(UserApp::getInviteNum, inviteNum));
            if (count == 0) {
                return inviteNum;
            }
        }
    }

    @Autowired
    @Lazy
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    @Lazy
    public void setPhoneValidateCodeService(PhoneValidateCodeService phoneValidateCodeService) {
        this.phoneValidateCodeService = phoneValidateCodeService;
    }

    @Autowired
    @Lazy
    public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
        this.merchantBaseInfoService = merchantBaseInfoService;
    }

    @Autowired
    @Lazy
    public void setMerchantChannelStatusService(MerchantChannelStatusService merchantChannelStatusService) {
        this.merchantChannelStatusService = merchantChannelStatusService;
    }

    @Autowired
    @Lazy
    public void setSxfChangeRateService(@Qualifier("sxfChangeRateService") MchChannelRateService sxfChangeRateService) {
        this.sxfChangeRateService = sxfChangeRateService;
    }

    @Autowired
    @Lazy
    public void setRyxChangeRateService(@Qualifier("ryxChangeRateService") MchChannelRateService ryxChangeRateService) {
        this.ryxChangeRateService = ryxChangeRateService;
    }

    @Autowired
    @Lazy
    public void setWxCommonService(WxCommonService wxCommonService) {
        this.wxCommonService = wxCommonService;
    }

    @Autowired
    @Lazy
    public void setConfigService(SystemConfigService configService) {
        this.configService = configService;
    }
}
