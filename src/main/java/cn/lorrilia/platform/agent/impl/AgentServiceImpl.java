/*
 * Manages sub-agents of the user identified by the request token, which every public method loads
 * through UserAppService. The save and page methods refuse a parentId other than that user's id.
 * Adding an agent validates the login name, then writes a user_info row, a UserApp row linked to
 * the parent with a fresh invite code, and a merchant_rate row, all in one transaction. The rate
 * floors come either from the user's merchant_rate row or from the rate of their role and level.
 */
package cn.lorrilia.platform.agent.impl;

import cn.lorrilia.platform.agent.AgentService;
import cn.lorrilia.platform.entity.MerchantRate;
import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.entity.UserLevel;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.AgentMapper;
import cn.lorrilia.platform.mapper.MerchantRateMapper;
import cn.lorrilia.platform.user.UserLevelService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.MD5Util;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.AgentInfo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * 下级代理商相关的service
 * 1.下级代理商的添加与分页查询
 * 2.下级代理商可设置的最小费率
 *
 */
@Service
public class AgentServiceImpl implements AgentService {

    private static final Logger log = LoggerFactory.getLogger(AgentServiceImpl.class);

    /**
     * Because of *, this also matches the empty string, so an empty login name is rejected as all
     * digits.
     */
    private static final String NOT_ALL_NUM = "^[0-9]*$";

    /**
     * A class of ASCII and full-width punctuation plus both kinds of space; it is used with find,
     * so one such character anywhere fails the name.
     */
    private static final String NO_SPECIAL_CHAR = "[ 　`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？]";

    private final Pattern allDigitsPattern = Pattern.compile(NOT_ALL_NUM);
    private final Pattern specialCharPattern = Pattern.compile(NO_SPECIAL_CHAR);

    /**
     * Whitelist for client sort columns: letters, digits, underscore and dot, so values such as
     * "name desc" or "id;x" are rejected.
     */
    private static final Pattern ORDER_COLUMN = Pattern.compile("^[A-Za-z0-9_.]+$");

    private AgentMapper agentMapper;
    private UserAppService userAppService;
    private UserInfoService userInfoService;
    private MerchantRateMapper rateMapper;
    @Autowired
    private UserLevelService ulService;

    /**
     *
     * 添加下级代理
     * @param agentInfo
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void save(AgentInfo agentInfo) {
        // The request's parentId must be the token user's own id, so agents can only be added
        // under the caller.
        UserApp userApp = userAppService.queryUserAppByToken();
        // 事后校验登录信息
        if (!userApp.getUserId().equals(agentInfo.getParentId())) {
            throw new MsgException("拒绝访问");
        }

        // 代理商的账号验证
        Matcher matcher = allDigitsPattern.matcher(agentInfo.getLoginName());
        if (matcher.matches()) {
            throw new MsgException("账号不能使用纯数字");
        }
        Matcher matcher2 = specialCharPattern.matcher(agentInfo.getLoginName());
        if (matcher2.find()) {
            throw new MsgException("账号不能使用包含特殊符号");
        }

        //暂无法开通代理商
        MsgException.throwException("代理账户和普通账户即将合并，暂无法开通代理商，请使用推广海报拓展团队");

        saveAgentInfo(agentInfo);
    }


    @Override
    public Page<AgentInfo> page(
            Page<AgentInfo> page, AgentInfo agentInfo, OrderItem orderItem
    ) {
        // Limits paging to the caller's own parentId; a missing parentId is rejected before the
        // token is read.
        if (agentInfo.getParentId() == null) {
            throw new MsgException("缺少parentId");
        } else {
            UserApp userApp = userAppService.queryUserAppByToken();
            // 事后校验登录信息
            if (!userApp.getUserId().equals(agentInfo.getParentId())) {
                throw new MsgException("拒绝访问");
            }
        }
        // 给Page附注排序参数
        page.getOrders().clear();
        // The incoming orders are cleared first, so only a whitelisted column can reach the query;
        // when the column is null, blank or fails the pattern, the default of newest createTime
        // first is used.
        if (orderItem != null && StringUtils.isNotBlank(orderItem.getColumn())
                && ORDER_COLUMN.matcher(orderItem.getColumn()).matches()) {
            page.addOrder(orderItem);
        }
        if (page.getOrders().isEmpty()) {
            page.addOrder(OrderItem.desc("createTime"));
        }

        // 普通查询
        Page<AgentInfo> agentInfoPage = agentMapper.selectPage(page, agentInfo);
        return agentInfoPage;
    }

    /**
     * 得到最小的设置费率, 非固定费率的服务商最小为25
     *
     * @return
     */
    @Override
    public Integer getMinSettingRate() {
        UserApp userApp = userAppService.queryUserAppByToken();
        MerchantRate userRate = new MerchantRate().setUserId(userApp.getUserId() + "");
        userRate = rateMapper.selectOne(new QueryWrapper<>(userRate));
        // The floor is 25 unless isFixedRate is "1", in which case it is 0, and the larger of the
        // floor and currentRate is returned: currentRate 20 gives 25 for a non-fixed user and 20
        // for a fixed one. A merchant_rate row must exist for the user.
        int min = 0;
        if (!"1".equals(userApp.getIsFixedRate())) {
            min = 25;
        }

        return Math.max(userRate.getCurrentRate(), min);
    }

    @Override
    public MerchantRateNew getMinSettingRateNew() {
        UserApp userApp = userAppService.queryUserAppByToken();

        // 最小费率为自身等级费率 + 1
        UserLevel entity = ulService.getLevelInfoByRoleLevel(userApp.getRoleCode(), userApp.getLevelCode());
        // Each channel gets the level rate truncated to an int plus one, so a level rate of 3.6
        // gives 4.
        MerchantRateNew rateNew = new MerchantRateNew();
        rateNew.setWxRate(entity.getRate().intValue() + 1);
        rateNew.setAliRate(entity.getRate().intValue() + 1);
        rateNew.setBankRate(entity.getRate().intValue() + 1);
        rateNew.setBankRateLarge(entity.getRate().intValue() + 1);
        MerchantRateNew.setRateValue(rateNew);
        return rateNew;
    }

    /**
     * 添加代理商
     */
    private void saveAgentInfo(AgentInfo agentInfo) {

        // 验证账号唯一
        AgentInfo exist = new AgentInfo().setLoginName(agentInfo.getLoginName());
        // A non-null lookup by login name, and then by phone, is passed to MsgException.check with
        // its duplicate message.
        exist = agentMapper.selectOne(exist);
        MsgException.check(exist != null, "该账号已存在");

        // 验证手机号唯一
        exist = new AgentInfo().setPhone(agentInfo.getPhone());
        exist = agentMapper.selectOne(exist);
        MsgException.check(exist != null, "该手机号已存在关联代理商");

        // 1.写入user_info
        Date date = new Date();
        UserInfo userInfo = new UserInfo().setPassword(MD5Util.MD5Encode(agentInfo.getPassword(), "UTF-8"))
                .setLoginName(agentInfo.getLoginName())
                .setPhone(agentInfo.getPhone())
                .setUpdateTime(date)
                .setCreateTime(date);
        userInfoService.saveUserInfo(userInfo);

        // saveUserInfo must write the generated id back onto userInfo, because that id keys the
        // UserApp and merchant_rate rows below.
        MsgException.check(userInfo.getId() == null, "插入数据失败");

        UserApp userApp = userAppService.queryUserAppByToken();

        // 验证实名状态
        if (userApp.getStatus() != 3 || userApp.getBankStatus() != 3) {
            // Runs after the user_info insert; the rollbackFor = Exception transaction undoes that
            // insert when this throws.
            throw new MsgException("当前服务商账号暂未实名，无法添加下级代理");
        }

        // 2.校验下级费率
        MerchantRate userRate = new MerchantRate().setUserId(userApp.getUserId() + "");
        userRate = rateMapper.selectOne(new QueryWrapper<>(userRate));
        log.info("自身费率: {}", userRate.getRate());
        log.info("设置下级费率: {}", agentInfo.getRate());

        // A non-fixed-rate parent may only assign rates above MerchantRate.MAX_RATE, and every
        // parent must assign more than its own rate: a parent at 30 cannot assign 30, but can
        // assign 31.
        if (!"1".equals(userApp.getIsFixedRate()) && agentInfo.getRate() <= MerchantRate.MAX_RATE) {
            throw new MsgException("下级代理商费率必须大于" + MerchantRate.MAX_RATE);
        }

        if (userRate.getRate() >= agentInfo.getRate()) {
            throw new MsgException("下级代理商费率必须大于自身费率");
        }

        agentInfo.setUserId(userInfo.getId());
        // 3. 写入userApp

        // 父级的id数组 拼接
        String pIdArr = userApp.getUserId() + "";
        // The parent's id goes before its own ancestors: parent 10 with pIdArr "5,1" gives
        // "10,5,1", and a blank pIdArr gives "10".
        if (StringUtils.isNotBlank(userApp.getPIdArr())) {
            pIdArr = pIdArr + "," + userApp.getPIdArr();
        }



        UserApp subUserApp = new UserApp();
        // The new agent logs in by phone, is fixed-rate, and takes sort and role data from the
        // parent through the two static helpers before it is saved.
        subUserApp.setUserType("agent")
                .setUserId(userInfo.getId())
                .setLoginName(agentInfo.getPhone())
                .setInviteNum(getRandomNum())
                .setParentId(userApp.getUserId())
                .setLevel(3) // 新添加的代理商都是3级用户
                .setStatus(0)
                .setIsFixedRate("1")
                .setCreateDt(date)
                .setPIdArr(pIdArr);

        // 排序
        UserApp.setSort(userApp, subUserApp);
        UserApp.setRoleInfo(userApp, subUserApp, null);

        userAppService.save(subUserApp);

        // 4.写入下级的 merchant_rate
        MerchantRate merchantRate = new MerchantRate().setUserId(userInfo.getId() + "")
                .setRate(agentInfo.getRate())
                .setPreviousRate(agentInfo.getRate())
                .setUpdateTime(new Date());
        rateMapper.insert(merchantRate);
    }


    /**
     * 每次都重新生成不重复的邀请码
     *
     * @return
     */
    private String getRandomNum() {
        String inviteNum;
        UserApp condition = new UserApp();
        while (true) {
            // Draws 5-character codes until queryUserApp finds no row using one, with no cap on
            // attempts. After a hit, condition is replaced, because the query result was assigned
            // to it.
            inviteNum = StringUtil.genRandomNum(5);
            condition.setInviteNum(inviteNum);
            condition = userAppService.queryUserApp(condition);
            if (condition != null) {
                condition = new UserApp();
            } else {
                return inviteNum;
            }
        }
    }

    @Autowired
    public void setAgentMapper(AgentMapper agentMapper) {
        this.agentMapper = agentMapper;
    }

    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    public void setUserInfoService(UserInfoService userInfoService) {
        this.userInfoService = userInfoService;
    }

    @Autowired
    public void setRateMapper(MerchantRateMapper rateMapper) {
        this.rateMapper = rateMapper;
    }
}
