/*
 * Manages agent accounts spread over several tables: a UserInfo row, a UserApp row, a MerchantRate
 * row and an optional Cash wallet, all keyed by the user id. saveOrUpdate checks login name and
 * phone, then either creates every row for a new agent or rewrites the existing ones, saving a
 * MerchantRateRecord when an existing rate row is changed. delete removes the same rows by user
 * id, and both run in one transaction that rolls back on any exception. The three agent listings
 * share one flow: turn the page into JSON for the mapper, then unpack a list of records and a
 * total count.
 */
package cn.lorrilia.platform.agentInfo.impl;

import cn.lorrilia.platform.MerchantRateRecordService;
import cn.lorrilia.platform.agentInfo.AgentInfoService;
import cn.lorrilia.platform.cash.CashService;
import cn.lorrilia.platform.entity.Cash;
import cn.lorrilia.platform.entity.MerchantRate;
import cn.lorrilia.platform.entity.MerchantRateRecord;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.AgentInfoMapper;
import cn.lorrilia.platform.mapper.MerchantRateMapper;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.MD5Util;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.AgentInfo;
import cn.lorrilia.platform.vo.AgentStaffVO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AgentInfoServiceImpl implements AgentInfoService {
    @Autowired
    private UserAppService userAppService;

    @Resource
    private AgentInfoMapper agentInfoMapper;

    @Autowired
    private UserInfoService userInfoService;

    @Autowired
    private MerchantRateMapper merchantRateMapper;

    @Autowired
    private CashService cashService;

    /**
     * Receives one history row each time updateAgentInfo changes an existing MerchantRate.
     */
    @Autowired
    private MerchantRateRecordService merchantRateRecordService;

    @Override
    public Page<AgentInfo> pageData(Page<AgentInfo> page, AgentInfo agentInfo) {
        // 默认创建时间倒序排序
        page.addOrder(OrderItem.desc("ui.createTime"));
        // The page, with its orders, is converted to a JSONObject because the mapper takes paging
        // as a JSON map; addOrder appends, so the createTime order comes after any order the
        // caller already set.
        JSONObject pageData = (JSONObject) JSON.toJSON(page);

        // The mapper returns two result sets: index 0 holds this page's rows, index 1 a single
        // Long with the total matching count.
        List<List<?>> queryData = agentInfoMapper.selectPage(agentInfo, pageData);
        //noinspection unchecked
        List<AgentInfo> records = (List<AgentInfo>) queryData.get(0);
        page.setRecords(records);
        long total = (Long) queryData.get(1).get(0);
        page.setTotal(total);
        return page;
    }

    @Override
    public Page<AgentInfo> pagePermissionData(Page<AgentInfo> page, AgentInfo agentInfo) {

        // 默认创建时间倒序排序
        page.addOrder(OrderItem.desc("ui.createTime"));
        JSONObject pageData = (JSONObject) JSON.toJSON(page);

        // Same flow as pageData, but the mapper's permission query supplies the rows and the
        // count.
        List<List<?>> queryData = agentInfoMapper.selectPermissionPage(agentInfo, pageData);
        //noinspection unchecked
        List<AgentInfo> records = (List<AgentInfo>) queryData.get(0);
        page.setRecords(records);
        long total = (Long) queryData.get(1).get(0);
        page.setTotal(total);
        return page;
    }

    @Override
    public Page<AgentInfo> pageSubData(Page<AgentInfo> page, AgentInfo agentInfo) {

        // 默认创建时间倒序排序
        page.addOrder(OrderItem.desc("ui.createTime"));
        JSONObject pageData = (JSONObject) JSON.toJSON(page);

        // Same flow as pageData, using the mapper's subordinate-agent query.
        List<List<?>> queryData = agentInfoMapper.selectSubAgentPage(agentInfo, pageData);
        //noinspection unchecked
        List<AgentInfo> records = (List<AgentInfo>) queryData.get(0);
        page.setRecords(records);
        long total = (Long) queryData.get(1).get(0);
        page.setTotal(total);
        return page;
    }

    @Override
    public AgentInfo getOne(AgentInfo agentInfo) {
        // Matches on whichever fields of agentInfo are set; saveAgentInfo calls it with only the
        // login name or only the phone set to find duplicates.
        return agentInfoMapper.selectOne(agentInfo);
    }


    /**
     * A blank login name or phone is rejected before any write; a null userId selects creation,
     * any other value an update of that user. Both private paths run inside this transaction, so a
     * failure partway undoes every row already written.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdate(AgentInfo agentInfo) {

        // 参数校验
        if (StringUtils.isEmpty(agentInfo.getLoginName())) {
            throw new MsgException("请输入登录账号");
        }
        if (StringUtils.isEmpty(agentInfo.getPhone())) {
            throw new MsgException("请输入关联手机号");
        }
        if (agentInfo.getUserId() == null) {
            // 保存操作
            this.saveAgentInfo(agentInfo);
        } else {
            // 修改操作
            this.updateAgentInfo(agentInfo);

        }
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void delete(AgentInfo agentInfo) {

        // Deletes UserInfo, UserApp, MerchantRate and the wallet in turn, all by the same userId;
        // if a later step throws, the method's transaction rolls back the earlier deletes.
        userInfoService.removeById(agentInfo.getUserId());

        QueryWrapper<UserApp> queryWrapperUserApp = new QueryWrapper<UserApp>()
                .eq("userId", agentInfo.getUserId());
        userAppService.remove(queryWrapperUserApp);

        QueryWrapper<MerchantRate> queryWrapperMerchantRate = new QueryWrapper<MerchantRate>()
                .eq("userId", agentInfo.getUserId());
        merchantRateMapper.delete(queryWrapperMerchantRate);

        // Only the userId is set, so deleteUserIdCash gets a Cash carrying nothing but the key.
        Cash cash = new Cash();
        cash.setUserId(agentInfo.getUserId());

        cashService.deleteUserIdCash(cash);


    }

    @Override
    public Page<AgentStaffVO> staffPage(Page<AgentStaffVO> page, AgentStaffVO agentStaffVO, OrderItem orderItem) {
        // Clearing first means only orderItem sorts the result, unlike the agent listings, which
        // append a createTime order.
        page.getOrders().clear();
        page.addOrder(orderItem);
        page = agentInfoMapper.selectStaffPage(page,agentStaffVO);
        return page;
    }

    /**
     * Rewrites login name and phone on UserInfo and UserApp, sets UserApp level to 3, then sets
     * the rate. It expects a UserInfo row and a single UserApp row to exist for the userId.
     */
    private void updateAgentInfo(AgentInfo agentInfo) {
        // 修改关联的UserInfo
        UserInfo userInfo = userInfoService.getById(agentInfo.getUserId());
        userInfo.setUpdateTime(new Date());
        userInfo.setLoginName(agentInfo.getLoginName());
        userInfo.setPhone(agentInfo.getPhone());
        // 修改关联的UserApp
        QueryWrapper<UserApp> queryWrapperUserApp = new QueryWrapper<UserApp>()
                .eq("userId", agentInfo.getUserId());
        UserApp userApp = userAppService.getOne(queryWrapperUserApp);

        userApp.setLevel(3)
                .setIsFixedRate(agentInfo.getIsFixedRate())
                .setLoginName(agentInfo.getLoginName());
        userInfoService.updateUserInfo(userInfo);
        userAppService.updateById(userApp);

        // 设置MerchantRate
        MerchantRate merchantRate = new MerchantRate().setUserId(agentInfo.getUserId() + "");
        merchantRate = merchantRateMapper.selectOne(new QueryWrapper<>(merchantRate));
        // If there is no rate row yet, one is inserted with rate and previousRate both set to
        // intValue() of the requested rate, and no history record is written.
        if (merchantRate == null) {
            merchantRate = new MerchantRate()
                    .setUserId(userInfo.getId() + "")
                    .setRate(agentInfo.getRate().intValue())
                    .setPreviousRate(agentInfo.getRate().intValue())
                    .setUpdateTime(new Date());
            merchantRateMapper.insert(merchantRate);
        } else {
            // previousRate takes the stored rate before it is overwritten: a stored 5 with a
            // requested 6 gives previousRate 5, rate 6 and a history record with rate 6. A record
            // is written even when the rate is unchanged.
            merchantRate.setPreviousRate(merchantRate.getRate())
                    .setRate(agentInfo.getRate().intValue())
                    .setUpdateTime(new Date());
            merchantRateMapper.updateById(merchantRate);
            // 记录修改费率历史
            MerchantRateRecord merchantRateRecord = new MerchantRateRecord();
            merchantRateRecord.setCreateTime(new Date());
            merchantRateRecord.setRate(merchantRate.getRate());
            merchantRateRecord.setUserId(merchantRate.getUserId());
            merchantRateRecordService.save(merchantRateRecord);
        }
    }


    /**
     * 添加代理商信息
     *
     * @param agentInfo {@link AgentInfo}
     */
    private void saveAgentInfo(AgentInfo agentInfo) {

        //固定日期
        Date date = new Date();

        // 插入主表 userInfo
        UserInfo userInfo = new UserInfo()
                .setPassword(MD5Util.MD5Encode("123456", "UTF-8"))
                .setLoginName(agentInfo.getLoginName())
                .setPhone(agentInfo.getPhone())
                .setUpdateTime(date)
                .setCreateTime(date);

        //校验现有代理商
        AgentInfo exist = new AgentInfo().setLoginName(agentInfo.getLoginName());
        // UserInfo is only built so far; nothing is written until both duplicate checks pass. A
        // login name already used by an agent is rejected here.
        exist = agentInfoMapper.selectOne(exist);
        if (exist != null) {
            throw new MsgException("该账号已存在");
        }

        //校验现有手机号
        exist = new AgentInfo().setPhone(agentInfo.getPhone());
        // A phone already linked to an agent is rejected in the same way.
        exist = agentInfoMapper.selectOne(exist);
        if (exist != null) {
            throw new MsgException("该手机号已存在关联代理商");
        }

        // saveUserInfo is expected to fill in the generated id; a null id aborts with
        // MsgException, which rolls back the enclosing transaction.
        userInfoService.saveUserInfo(userInfo);
        if (userInfo.getId() == null) {
            throw new MsgException("插入数据失败！");
        }

        // The new id is written back into the caller's agentInfo, so the caller can read it after
        // saveOrUpdate returns.
        agentInfo.setUserId(userInfo.getId());

        // 插入关联表 userApp
        UserApp userApp = new UserApp();
        // A new agent gets user type agent, level 3, sort 1, status 0 and a new invite code from
        // getRandomNum.
        userApp.setUserType("agent")
                .setUserId(userInfo.getId())
                .setLoginName(agentInfo.getLoginName())
                .setInviteNum(this.getRandomNum())
                .setLevel(3)
                .setSort(1)
                .setIsFixedRate(agentInfo.getIsFixedRate())
                .setStatus(0)
                .setCreateDt(date);

        userAppService.save(userApp);

        // 保存钱包
        if (agentInfo.getCashAmt() != null && agentInfo.getCashAmt().compareTo(BigDecimal.ZERO) != 0) {
            // A wallet row is created only for a non-null, non-zero cashAmt; compareTo ignores
            // scale, so 0.00 counts as zero and creates no wallet, while a negative amount does
            // create one.
            Cash cash = new Cash();
            cash.setUserId(userInfo.getId());
            cash.setCreateDt(new Date());
            cash.setUpdateDt(new Date());
            cash.setUserName(agentInfo.getUserName());
            cash.setCashAmt(agentInfo.getCashAmt());
            cashService.save(cash);
        }

        // 保存完userInfo表数据之后 设置MerchantRate
        MerchantRate merchantRate = new MerchantRate()
                .setUserId(userInfo.getId() + "")
                .setRate(agentInfo.getRate().intValue())
                .setPreviousRate(agentInfo.getRate().intValue())
                .setUpdateTime(new Date());
        // The first rate row has rate equal to previousRate, and unlike updateAgentInfo no
        // MerchantRateRecord is saved.
        merchantRateMapper.insert(merchantRate);
    }

    /**
     * 生成五位数邀请码
     *
     * @return 邀请码
     */
    private String getRandomNum() {
        // One condition object is reused for every attempt; only inviteNum changes between
        // queries.
        UserApp condition = new UserApp();
        int len = 5;
        // Keeps drawing 5-character codes until one matches no existing UserApp.
        while (true) {
            String inviteNum = StringUtil.genRandomNum(len);
            condition.setInviteNum(inviteNum);
            UserApp userApp = userAppService.queryUserApp(condition);
            if (userApp == null) {
                return inviteNum;
            }
        }
    }

}
