/*
 * Spring service for app users (UserApp rows reached through UserAppMapper and the MyBatis-Plus
 * ServiceImpl base). It manages staff accounts, resolves the calling user from request headers,
 * lists and totals merchants for promoters and agents, submits and edits channel onboarding, and
 * creates paid level-upgrade orders. Many entry points start from queryUserAppByToken, which reads
 * the current HTTP request, so they only work inside a web request. Several methods swap an
 * agent_staff caller for its parent before building recommendation id lists with
 * getParentIdByRecommendType. Onboarding is dispatched by channel id to qualified
 * MerchantAuditService beans, and upgrade orders save a MerchantIncome and a MerchantOrder before
 * requesting Alipay or WeChat payment parameters.
 */
package cn.lorrilia.platform.userApp.impl;

import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.ali.AliService;
import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.channel.BaseMerchantAuditService;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.common.CommonRemarkService;
import cn.lorrilia.platform.common.RiskBlacklistService;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.converter.UserAppConverter;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.dto.MerchSearchDTO;
import cn.lorrilia.platform.dto.MerchantFeeDTO;
import cn.lorrilia.platform.dto.StaffDTO;
import cn.lorrilia.platform.entity.CommonRemark;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannel;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantIncome;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantStaffConn;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.PhoneValidateCode;
import cn.lorrilia.platform.entity.RiskBlacklist;
import cn.lorrilia.platform.entity.RoleUserInfo;
import cn.lorrilia.platform.entity.StaffPermission;
import cn.lorrilia.platform.entity.SystemConfig;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserAssess;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.entity.UserRole;
import cn.lorrilia.platform.enums.UserRoleEnum;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.jfShop.JfShopHandler;
import cn.lorrilia.platform.leshua.ExpandDto;
import cn.lorrilia.platform.mapper.MerchantBaseInfoMapper;
import cn.lorrilia.platform.mapper.MerchantOrderMapper;
import cn.lorrilia.platform.mapper.MerchantProfitMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.mapper.UserAssessMapper;
import cn.lorrilia.platform.mapper.UserRoleMapper;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantStaffConnService;
import cn.lorrilia.platform.merchant.StaffPermissionService;
import cn.lorrilia.platform.merchantChannel.MerchantChannelService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantIncome.MerchantIncomeService;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.phoneValidateCode.PhoneValidateCodeService;
import cn.lorrilia.platform.roleUserInfo.RoleUserInfoService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.user.UserIpRecordService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.MD5Util;
import cn.lorrilia.platform.util.PageUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.MerchSummaryVO;
import cn.lorrilia.platform.vo.MerchantChannelStatusVO;
import cn.lorrilia.platform.vo.UserAppVO;
import cn.lorrilia.platform.vo.UserInfoVO;
import cn.lorrilia.platform.vo.UserNumVO;
import cn.lorrilia.platform.wechat.WechatService;
import cn.lorrilia.platform.wx.WxTalkService;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * <p>
 * User Application Service Implementation
 * </p>
 *
 */
@Service("userAppService")
public class UserAppServiceImpl extends ServiceImpl<UserAppMapper, UserApp> implements UserAppService {

    private static final Logger log = LoggerFactory.getLogger(UserAppServiceImpl.class);

    /**
     * Channel catalogue. merchantAudit asks it whether the requested channel id is currently
     * usable before any other check runs.
     */
    private MerchantChannelService channelService;

    private MerchantBaseInfoMapper baseInfoMapper;

    private MerchantIncomeService merchantIncomeService;

    /**
     * Profit queries used by queryAllMerchantFee. Each row pairs a merchant code with its summed
     * money and profit for an optional date range.
     */
    private MerchantProfitMapper profitMapper;

    private UserInfoService userInfoService;

    private MerchantStoreService merchantStoreService;

    private MerchantOrderMapper merchantOrderMapper;

    /**
     * Merchant base-info lookups by user id or merchant code. They supply alias, merchant name and
     * merchant type to the lists, the staff creation and the auto-audit branch.
     */
    private MerchantBaseInfoService mbiService;

    /**
     * Per-merchant, per-channel onboarding status. getValidData returns the record treated as the
     * merchant's current channel; that record drives notices, edits and the audit status shown by
     * queryUserBaseInfoByToken.
     */
    private MerchantChannelStatusService mcsService;

    private AliService aliService;

    private RoleUserInfoService roleUserInfoService;

    private IdCardService idCardService;

    private WechatService wechatService;

    private MerchantAuditService sxfMerchantAuditService;
    private MerchantAuditService leshuaMerchantAuditService;
    private MerchantAuditService ryxMerchantAuditService;
    private MerchantAuditService ysAuditServiceV2;
    private MerchantAuditService ysAuditService;

    private SystemConfigService systemConfigService;

    private WxTalkService wxTalkService;

    private AccountService accountService;

    private NoticeService noticeService;

    private PhoneValidateCodeService phoneValidateCodeService;

    private MerchantStaffConnService staffConnService;

    private StaffPermissionService staffPermissionService;

    private CommonRemarkService remarkService;

    @Autowired
    private UserIpRecordService ipRecordService;

    private RiskBlacklistService blacklistService;

    private JfShopHandler jfShopHandler;

    @Autowired
    private GeneralPushUtil generalPushUtil;

    @Autowired
    private UserAssessMapper userAssessMapper;

    @Autowired
    private UserRoleMapper userRoleMapper;

    /**
     * Resolves a comma-separated list of user ids into joined display strings. Each id is looked
     * up first as a user id on merchant base info. If that fails, it is tried as a channel
     * merchant id whose merchant code then leads to the base info. Every id must have a UserApp
     * row, otherwise MsgException.checkNull stops the whole call. The result map holds
     * comma-joined user names, parent names, aliases, ids and parent ids, plus fastName.
     */
    @Override
    public Map<String, Object> getUserByUid(String userIds) {

        // Full-width commas are turned into ASCII commas before splitting, so "12，34" and "12,34"
        // both give the ids 12 and 34. Blank entries are not removed.
        String[] userIdArr = userIds.replace("，", ",").split(",");
        List<String> userNameList = new ArrayList<>();
        List<String> parentNameList = new ArrayList<>();
        List<String> aliasList = new ArrayList<>();
        List<String> userIdList = new ArrayList<>();
        List<String> parentIdsList = new ArrayList<>();
        // Position counter. fastName takes the alias only when the first id has base info, because
        // i is incremented for every id whether or not an alias was found.
        int i = 1;
        String fastName = "";
        for (String uid : userIdArr) {
            MerchantBaseInfo baseInfo = mbiService.getMerchantBaseInfoByUserId(uid);
            if (baseInfo == null) {
                MerchantChannelStatus channel = mcsService.getChannelByMerchantId(uid);
                if (channel != null) {
                    baseInfo = mbiService.getMerchantBaseInfoByMerchantCode(channel.getMerchantCode());
                }
            }
            if (baseInfo != null) {
                if (i == 1) {
                    fastName = baseInfo.getAlias();
                }
                aliasList.add(baseInfo.getAlias());
            }
            UserApp userApp = baseMapper.selectOne(new QueryWrapper<UserApp>().eq("userId", uid));
            MsgException.checkNull(userApp, "未查询到相关用户信息");
            // Copies base-info fields onto the user object. userName and parentId are read after
            // this copy, so they reflect whatever the converter writes.
            UserAppConverter.INSTANCE.copyProperties(baseInfo, userApp);
            userNameList.add(userApp.getUserName());
            userIdList.add(uid);
            // Concatenation turns a missing parent id into the text "null" in parentIds.
            // parentName only gets an entry when a parent id exists.
            parentIdsList.add(userApp.getParentId() + "");
            if (userApp.getParentId() != null) {
                UserApp parentUserApp = new UserApp();
                parentUserApp.setUserId(userApp.getParentId());
                parentUserApp = queryUserApp(parentUserApp);
                parentNameList.add(parentUserApp.getUserName());
            }
            i++;

        }

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("userName", StringUtils.join(userNameList, ","));
        resultMap.put("parentName", StringUtils.join(parentNameList, ","));
        resultMap.put("alias", StringUtils.join(aliasList, ","));
        resultMap.put("fastName", fastName);
        resultMap.put("userIds", StringUtils.join(userIdList, ","));
        resultMap.put("parentIds", StringUtils.join(parentIdsList, ","));
        return resultMap;
    }

    /**
     * Builds an admin page of UserInfoVO rows from a mapper call that returns two result sets. Set
     * 0 holds the rows and the first element of set 1 holds the total count. The map must carry
     * Integer "offset" and "pageSize" entries. After paging, each row's merchant code is used to
     * attach its channel status records and per-channel merchant numbers.
     */
    @Override
    public Page<UserInfoVO> queryUserInfoVOPage(Map<String, Object> map) {
        List<List<?>> queryResult = baseMapper.queryUserInfoVOPage(map);
        List<UserInfoVO> result = (List<UserInfoVO>) queryResult.get(0);
        // Page number comes back from the offset, for example offset 40 with pageSize 20 gives
        // page 40/20+1 = 3. A pageSize of 0 would divide by zero.
        long page = Long.valueOf((Integer) map.get("offset")) / Long.valueOf((Integer) map.get("pageSize")) + 1L;
        long pageSize = Long.valueOf((Integer) map.get("pageSize"));
        Page<UserInfoVO> pageResult = new Page<>(page, pageSize);
        pageResult.setRecords(result);

        Long count = (Long) queryResult.get(1).get(0);
        pageResult.setTotal(count);

        // With no rows there are no merchant codes to look up, so the channel query is skipped
        // entirely.
        if (result.isEmpty()) {
            return pageResult;
        }
        List<String> merchantCodeList = new ArrayList<>();
        for (UserInfoVO userInfoVO : result) {
            merchantCodeList.add(userInfoVO.getMerchantCode() + "");
        }
        // 通道信息
        List<MerchantChannelStatusVO> channelStatusList = mcsService.listByMerchantCodeList(merchantCodeList);
        // Seen-set keyed by channel, merchant id and merchant code. It is shared across all rows
        // of the page, so a given channel record is attached to a status list at most once.
        Map<String, Integer> mapMerchantId = new HashMap<>();

        for (UserInfoVO userInfoVO : result) {
            List<MerchantChannelStatus> statusList = userInfoVO.getChannelStatusList();
            if (statusList == null) {
                statusList = new ArrayList<>();
                userInfoVO.setChannelStatusList(statusList);
            }
            Iterator<MerchantChannelStatusVO> iterator = channelStatusList.iterator();
            // Matching records are removed from the shared list as they are consumed. Later rows
            // then scan fewer entries, and a record can only ever be matched to one row.
            while (iterator.hasNext()) {
                MerchantChannelStatusVO item = iterator.next();
                if (item.getMerchantCode().equals(userInfoVO.getMerchantCode())) {
                    if (!mapMerchantId
                            .containsKey(item.getChannel() + item.getMerchantId() + item.getMerchantCode())) {
                        statusList.add(item);
                        mapMerchantId.put(item.getChannel() + item.getMerchantId() + item.getMerchantCode(), 1);
                    }

                    // Channel 4 accumulates its numbers into the D0 fields, joined with " / ". For
                    // example, two channel-4 records with WeChat numbers A and B give "A / B".
                    // Every other channel overwrites the D1 fields, so the last such record
                    // scanned wins.
                    if (Objects.equals(4, item.getChannel())) {
                        if (userInfoVO.getWxMercNoD0() == null) {
                            userInfoVO.setWxMercNoD0(item.getWxMercNo());
                        } else {
                            userInfoVO.setWxMercNoD0(userInfoVO.getWxMercNoD0() + " / " + item.getWxMercNo());
                        }
                        if (userInfoVO.getZfbMercNoD0() == null) {
                            userInfoVO.setZfbMercNoD0(item.getZfbMercNo());
                        } else {
                            userInfoVO.setZfbMercNoD0(userInfoVO.getZfbMercNoD0() + " / " + item.getZfbMercNo());
                        }
                    } else {
                        userInfoVO.setWxMercNoD1(item.getWxMercNo());
                        userInfoVO.setZfbMercNoD1(item.getZfbMercNo());
                    }

                    iterator.remove();
                }
            }
        }
        return pageResult;
    }

    /**
     * Back-office create-or-update of a staff account. A null or zero id creates a UserInfo login
     * row plus a UserApp row typed "staff". Any other id updates both rows found through the
     * UserApp id. Failures come back as a failure Result carrying code "0" and a message rather
     * than as exceptions.
     */
    @Override
    public Result<Map<String, Object>> saveStaff(StaffDTO staffDTO) {
        Map<String, Object> result = new HashMap<>(16);
        try {
            // New staff member. The store id is resolved to the store record, which supplies
            // merchant code, merchant name and store name.
            if (staffDTO.getId() == null || staffDTO.getId() == 0) {
                MerchantStore merchantStore = new MerchantStore();
                // 记录商户名称
                merchantStore.setStoreId(staffDTO.getStoreId());
                MerchantStore queryMerchantStore = merchantStoreService.queryMerchantStore(merchantStore);
                staffDTO.setMerchantCode(queryMerchantStore.getMerchantCode());
                staffDTO.setMerchantName(queryMerchantStore.getMerchantName());
                // 记录店铺名称
                staffDTO.setStoreId(queryMerchantStore.getStoreId());
                staffDTO.setStoreName(queryMerchantStore.getStoreName());

                // 登录账号
                staffDTO.setLoginName(staffDTO.getLoginName() + "@shouyin");
                // 两次密码验证
                if (!staffDTO.getPassword().equals(staffDTO.getVerifyPassword())) {
                    // 两次密码错误
                    result.put("code", "0");
                    result.put("msg", "两次输入的密码不一致");
                    return ResultGenerator.genFailResult("两次输入的密码不一致", result);
                }
                // 新增的应用数据
                UserApp userApp = staffDTO.convert();
                UserInfo userInfo = new UserInfo();
                userInfo.setLoginName(userApp.getLoginName());
                List<UserInfo> queryUserInfoList = userInfoService.queryUserInfoList(userInfo);
                // Any existing UserInfo with the same login name blocks creation. This check runs
                // before anything is written.
                if (queryUserInfoList != null && !queryUserInfoList.isEmpty()) {
                    // 登录账号已存在
                    result.put("code", "0");
                    result.put("msg", "账号已存在");
                    return ResultGenerator.genFailResult("账号已存在", result);
                }
                userInfo.setTrueName(userApp.getUserName());
                userInfo.setPhone(userApp.getPhone());
                // Only the MD5 digest of the password is stored on UserInfo.
                userInfo.setPassword(MD5Util.MD5Encode(userApp.getPassword(), "utf-8"));
                userInfoService.saveUserInfo(userInfo);

                userApp.setUserType("staff");
                // 关联的用户id
                userApp.setUserId(userInfo.getId());
                // 创建时间
                userApp.setCreateDt(new Date());
                baseMapper.insert(userApp);
                result.put("code", "1");
                result.put("msg", "添加成功");
                log.debug("添加员工成功");
            } else {
                // 修改员工信息
                UserInfo userInfo = new UserInfo();
                UserApp userApp = staffDTO.convert();
                // 查询应用用户信息
                UserApp userAppl = new UserApp();
                userAppl.setId(staffDTO.getId());
                // Existing staff. The UserApp row is found by primary key, and its userId leads to
                // the UserInfo row whose name, phone and password hash are overwritten.
                UserApp queryUserApp = baseMapper.selectOne(new QueryWrapper<>(userAppl));
                // 通过关联查询用户信息
                userInfo.setId(queryUserApp.getUserId());
                // 用户信息表查询
                userInfo = userInfoService.queryUserInfo(userInfo);
                // 更新用户信息
                userInfo.setTrueName(userApp.getUserName());
                userInfo.setPhone(userApp.getPhone());
                // The password is re-hashed and written on every update, so the DTO must always
                // carry the plain password.
                userInfo.setPassword(MD5Util.MD5Encode(userApp.getPassword(), "UTF-8"));
                // 更新用户信息
                userInfoService.updateUserInfo(userInfo);
                // 主键id
                userApp.setId(staffDTO.getId());
                // 更新应用用户信息
                baseMapper.updateById(userApp);
                result.put("code", "1");
                result.put("msg", "修改成功");
                log.debug("修改员工成功");
            }
            return ResultGenerator.genSuccessResult(result);
        } catch (Exception e) {
            // Marks the surrounding transaction rollback-only so writes made before the failure
            // are not committed. The exception is then swallowed and reported through the Result.
            // currentTransactionStatus throws when no transaction is active.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            e.printStackTrace();
            log.error("添加失败");
            result.put("code", "0");
            result.put("msg", "添加失败");
            return ResultGenerator.genFailResult("添加失败", result);
        }
    }

    /**
     * Deletes a staff member by UserApp primary key and then deletes the linked UserInfo row. A
     * missing row makes getUserId fail; that error is caught, the transaction is marked
     * rollback-only and a "删除失败" result is returned.
     */
    @Override
    public Result<Map<String, Object>> deleteStaff(Long id) {
        Map<String, Object> result = new HashMap<>(16);
        try {
            UserApp userApp = new UserApp();
            userApp.setId(id);
            UserApp queryUserApp = baseMapper.selectById(id);
            Long userId = queryUserApp.getUserId();
            baseMapper.deleteById(id);
            userInfoService.removeById(userId);
            result.put("code", "1");
            result.put("msg", "删除成功");
            return ResultGenerator.genSuccessResult(result);
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            e.printStackTrace();
            result.put("code", "0");
            result.put("msg", "删除失败");
            return ResultGenerator.genFailResult("删除失败", result);
        }
    }

    /**
     * Resolves the calling user from the "token" header and the optional "merchantCode" header of
     * the current request. For staff users it also fills in the merchant code from their
     * staff-to-merchant links. Throws MsgException when the token header is absent or no user
     * matches.
     */
    @Override
    public UserApp queryUserAppByToken() {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
                .getRequest();
        String token = request.getHeader("token");
        String merchantCode = request.getHeader("merchantCode");
        UserApp userApp = new UserApp();
        userApp.setToken(token);
        if (token == null) {
            throw new MsgException("缺少商户信息");
        }
        // The ua and msc aliases refer to tables joined inside selectUserApp. When a merchant code
        // header is present, the row must be a promoter or agent, or be linked to that merchant
        // code. Without the header, only the token is matched.
        QueryWrapper<UserApp> queryWrapper = new QueryWrapper<UserApp>().eq("ua.token", token)
                .and(StringUtils.isNotBlank(merchantCode), query -> {
                    query.in("ua.userType", new Object[]{"promoter", "agent"}).or()
                            .eq("msc.merchantCode", merchantCode);
                });
        userApp = baseMapper.selectUserApp(queryWrapper);
        if (userApp == null) {
            throw new MsgException("用户不存在");
        }
        if ("staff".equals(userApp.getUserType())) {
            if (StringUtils.isNotBlank(merchantCode)) {
                // Staff with a merchant code header get that code only if a staff link to it
                // exists. Otherwise merchantCode stays as the query returned it.
                MerchantStaffConn staffConn = new MerchantStaffConn();
                staffConn.setUserId(userApp.getUserId());
                staffConn.setMerchantCode(merchantCode);
                staffConn = staffConnService.getOne(new QueryWrapper<>(staffConn));
                if (staffConn != null) {
                    userApp.setMerchantCode(merchantCode);
                }
            } else {
                // Staff without the header take the merchant code of their first link, found with
                // "limit 1". This branch needs at least one link to exist.
                MerchantStaffConn staffConn = new MerchantStaffConn();
                staffConn.setUserId(userApp.getUserId());
                QueryWrapper<MerchantStaffConn> qWrapper = new QueryWrapper<>(staffConn);
                qWrapper.last("limit 1");
                staffConn = staffConnService.getOne(qWrapper);
                userApp.setMerchantCode(staffConn.getMerchantCode());
            }
        }
        return userApp;
    }

    /**
     * Pages the users recommended by the caller for the expansion list. userId and type must be
     * present. An agent_staff caller is replaced by its parent, with its own id kept as
     * agentStaffId. Both agent and agent_staff callers are forced to recommend type "1", which
     * lists only direct recommendations.
     */
    @Override
    public Map<String, Object> expandMerchantList(ExpandDto dto) {
        if (StringUtil.isEmpty(dto.getUserId())) {
            throw new MsgException("请先登录账号");
        }
        if (StringUtil.isEmpty(dto.getType())) {
            throw new MsgException("请传实名类型");
        }
        UserApp userApp = new UserApp().setUserId(Long.parseLong(dto.getUserId()));
        userApp = queryUserApp(userApp);
        if ("agent_staff".equals(userApp.getUserType())) {
            dto.setAgentStaffId(dto.getUserId());
            dto.setUserId(userApp.getParentId() + "");
            dto.setRecommend("1");
        }
        if ("agent".equals(userApp.getUserType())) {
            dto.setRecommend("1");
        }
        // 获取推荐类型
        List<String> parentIdList = getParentIdByRecommendType(dto.getRecommend(), dto.getUserId(), null);
        // Recommendation type "2" can yield no ids. A fixed long id is then added so the mapper
        // always receives a non-empty list.
        if (parentIdList.isEmpty()) {
            parentIdList.add("99999999999999999999999");
        }
        IPage<UserApp> page = new com.baomidou.mybatisplus.extension.plugins.pagination.Page<>(dto.getPage(),
                dto.getSize());
        IPage<UserApp> pageUserApp = baseMapper.getExPageUserApp(page, dto, parentIdList);
        Map<String, Object> result = new HashMap<>(16);
        PageInfo<UserApp> pager = PageUtils.page(pageUserApp);
        result.put("pager", pager);
        return result;
    }

    /**
     * Summarises an agent's merchants for a given merchant-owner user id. It returns the sub-agent
     * count, this month's and all-time money and profit, and a per-merchant list whose month and
     * total money start at zero and are overwritten from profit rows. All totals are returned as
     * strings.
     */
    @Override
    public Map<String, Object> queryAllMerchantFee(String userId, String merchantUserId) {
        BigDecimal agentMonthMoney = BigDecimal.ZERO, agentTotalMoney = BigDecimal.ZERO,
                agentMonthProfit = BigDecimal.ZERO, agentTotalProfit = BigDecimal.ZERO;
        // 商户列表
        List<Map<String, Object>> merchantBillList = new ArrayList<>();
        // 商户列表映射
        Map<String, Map<String, Object>> map = new HashMap<>();

        Map<String, Object> agentMap = new HashMap<>();
        Map<String, Object> resultMap = new HashMap<>();
        // 查询该用户的子代理商数量
        agentMap.put("parentId", merchantUserId);
        int subClientCount = baseMapper.queryUserAppPageCountByPhone(agentMap);

        // Merchants are first looked up through one mapper query. When it returns nothing, a
        // second query by user id is tried before concluding there are no merchants.
        List<MerchantBaseInfo> merchantBaseInfos = baseInfoMapper.queryMerchantListByUserId(merchantUserId);
        if (merchantBaseInfos.isEmpty()) {
            merchantBaseInfos = baseInfoMapper.selectListByUserId(merchantUserId);
        }

        if (!merchantBaseInfos.isEmpty()) {
            List<String> merchantCodeList = new ArrayList<>();
            // 生成商户列表
            for (MerchantBaseInfo merchantBaseInfo : merchantBaseInfos) {
                merchantCodeList.add(merchantBaseInfo.getMerchantCode());
                Map<String, Object> merchantData = new HashMap<>();
                merchantData.put("alias", merchantBaseInfo.getAlias());
                merchantData.put("merchantCode", merchantBaseInfo.getMerchantCode());
                merchantData.put("merchantMonthMoney", BigDecimal.ZERO);
                merchantData.put("merchantTotalMoney", BigDecimal.ZERO);
                merchantBillList.add(merchantData);
                // Index from merchant code to its row in merchantBillList. Writing through it
                // updates the same map objects that are returned.
                map.put(merchantBaseInfo.getMerchantCode(), merchantData);
            }

            Date startDate = DateUtils.getBeginDayOfMonth();// 当月最早日期
            Date endDate = DateUtils.getEndDayOfMonth(); // 当月最晚日期
            // 查询当前用户
            UserApp userApp = new UserApp().setUserId(Long.parseLong(userId));
            userApp = queryUserApp(userApp);
            // Profit is booked to the agent, so an agent_staff caller's profit is read under its
            // parent's user id.
            if (userApp.getUserType().equals("agent_staff")) {
                userId = userApp.getParentId() + "";
            }
            List<MerchantFeeDTO> monthBillInfoList = profitMapper.queryMerchantBillWithProfit(userId, merchantCodeList,
                    startDate, endDate);
            // Null dates ask for the all-time figures from the same query that gives this month's
            // figures between the first and last moment of the current month.
            List<MerchantFeeDTO> totalBillInfoList = profitMapper.queryMerchantBillWithProfit(userId, merchantCodeList,
                    null, null);
            // Agent totals sum every returned row. Each row's money also replaces the zero
            // placeholder of its merchant, so a profit row whose merchant code is not in the list
            // would find no map entry.
            for (MerchantFeeDTO merchantFeeDTO : monthBillInfoList) {
                agentMonthMoney = agentMonthMoney.add(merchantFeeDTO.getMoney());
                agentMonthProfit = agentMonthProfit.add(merchantFeeDTO.getProfit());
                Map<String, Object> merchantData = map.get(merchantFeeDTO.getMerchantCode());
                merchantData.put("merchantMonthMoney", merchantFeeDTO.getMoney());
            }

            for (MerchantFeeDTO merchantFeeDTO : totalBillInfoList) {
                agentTotalMoney = agentTotalMoney.add(merchantFeeDTO.getMoney());
                agentTotalProfit = agentTotalProfit.add(merchantFeeDTO.getProfit());
                Map<String, Object> merchantData = map.get(merchantFeeDTO.getMerchantCode());
                merchantData.put("merchantTotalMoney", merchantFeeDTO.getMoney());
            }
        }
        resultMap.put("nextAgentCount", subClientCount + "");
        resultMap.put("agantMonthMoney", agentMonthMoney + "");
        resultMap.put("agantTotalMoney", agentTotalMoney + "");
        resultMap.put("agantMonthProfit", agentMonthProfit + "");
        resultMap.put("agantTotalProfit", agentTotalProfit + "");
        resultMap.put("merchantList", merchantBillList);
        return resultMap;
    }

    /**
     * 获取推荐人id
     */
    private List<String> getParentIdByRecommendType(String type, String userId, List<String> secondaryList) {
        List<String> result = new ArrayList<>();
        List<String> direct = new ArrayList<>();
        direct.add(userId);

        if ("1".equals(type)) {
            return direct;
        }

        List<String> indirect = getDirectRecommendUserIdList(direct);

        if ("2".equals(type)) {
            if (secondaryList != null) {
                secondaryList.addAll(indirect);
            }
            return indirect;
        }

        result.addAll(direct);
        result.addAll(indirect);
        return result;
    }

    /**
     * 获取直属用户id
     */
    private List<String> getDirectRecommendUserIdList(List<String> userIdList) {
        List<String> result = new ArrayList<>();
        UserApp query = new UserApp();
        if (userIdList.isEmpty()) {
            return result;
        }
        query.setParentIdList(userIdList);
        query.setLoginName("1");
        List<UserApp> userAppList = queryUserAppListByPhone(query);
        for (UserApp userApp : userAppList) {
            result.add(userApp.getUserId() + "");
        }
        return result;
    }

    /**
     * Pages merchant summaries and adds the count and total fee for the same search criteria.
     * Records are passed through MerchSummaryVO.wrapper after the page is already stored in the
     * result map, so any change made to the records shows in the returned page.
     */
    @Override
    public Map<String, Object> getMerchantListByConditionV2(Page<MerchSummaryVO> page, MerchSearchDTO merchSearchDTO) {
        Page<MerchSummaryVO> resultPage = baseMapper.selectMerchantSummaryPage(page, merchSearchDTO);
        Map<String, Object> result = new HashMap<>(4);
        result.put("listData", resultPage);
        for (MerchSummaryVO record : resultPage.getRecords()) {
            MerchSummaryVO.wrapper(record);
        }
        MerchSummaryVO summaryVO = baseMapper.selectBillCountAndTotalFee(merchSearchDTO);
        result.put("count", summaryVO.getCount());
        result.put("totalFee", summaryVO.getTotalFee());
        return result;
    }

    /**
     * Pages merchants for the token user, where merchants are users with status 3 whose parent is
     * in the recommendation id list. The optional alias, agent-staff and creation-time filters are
     * applied, newest first. Each merchant's totalMoney is then adjusted by grouped order sums.
     */
    @Override
    public Map<String, Object> getMerchantListByCondition(ExpandDto dto) {
        UserApp userApp = queryUserAppByToken();
        // Same caller rules as expandMerchantList: agent_staff works under its parent's id, and
        // agents and agent staff see only direct recommendations.
        if ("agent_staff".equals(userApp.getUserType())) {
            dto.setAgentStaffId(dto.getUserId());
            dto.setUserId(userApp.getParentId() + "");
            dto.setRecommend("1");
        }
        if ("agent".equals(userApp.getUserType())) {
            dto.setRecommend("1");
        }
        List<String> secondaryList = new ArrayList<>();
        List<String> parentIdList = getParentIdByRecommendType(dto.getRecommend(), dto.getUserId(), secondaryList);
        QueryWrapper<UserApp> userAppQueryWrapper = new QueryWrapper<>();
        userAppQueryWrapper.in("parentId", parentIdList).like(StringUtils.isNotEmpty(dto.getMerchantName()), "alias",
                dto.getMerchantName()).eq("status", "3");

        // The first element of agentStaffIds decides the mode. "-1" selects merchants with no
        // agent staff assigned, and anything else filters to the listed ids.
        if (dto.getAgentStaffIds() != null && !dto.getAgentStaffIds().isEmpty()) {
            String index = dto.getAgentStaffIds().get(0);
            if ("-1".equals(index)) {
                userAppQueryWrapper.isNull("agentStaffId");
            } else {
                userAppQueryWrapper.in("agentStaffId", dto.getAgentStaffIds());
            }
        }

        // Start and end times are exclusive bounds on createDt and are compared as the strings
        // passed in.
        userAppQueryWrapper.eq(StringUtils.isNotEmpty(dto.getAgentStaffId()), "agentStaffId", dto.getAgentStaffId())
                .gt(StringUtils.isNotEmpty(dto.getStartTime()), "createDt", dto.getStartTime())
                .lt(StringUtils.isNotEmpty(dto.getEndTime()), "createDt", dto.getEndTime())
                .orderByDesc("createDt");

        IPage<UserApp> pageInfo = new com.baomidou.mybatisplus.extension.plugins.pagination.Page<>(dto.getPage(),
                dto.getSize());
        IPage<UserApp> pageUserAppList = baseMapper.selectCustomList(pageInfo, userAppQueryWrapper);
        userAppQueryWrapper.last("");
        userAppQueryWrapper.select("merchantCode");
        List<String> merchantCodeList = new ArrayList<>();
        for (UserApp item : pageUserAppList.getRecords()) {
            merchantCodeList.add(item.getMerchantCode());
        }

        List<Map<String, Object>> merchantTotalMoneyList = new ArrayList<>();

        // The grouped order query only runs when the page has merchants. An empty list would
        // otherwise reach an IN clause.
        if (!merchantCodeList.isEmpty()) {
            merchantTotalMoneyList = merchantOrderMapper.selectGroupMerchantTotalConsumeMoney(merchantCodeList);
        }

        // totalMoney starts from the stored value, or 0 when absent. Each grouped row for the same
        // merchant adds its fee when the status is "1" and subtracts it otherwise. For example,
        // stored 100 with a status "1" row of 50 and a status "2" row of 20 gives 130.
        for (UserApp item : pageUserAppList.getRecords()) {
            Double totalMoney = item.getTotalMoney();
            if (totalMoney == null) {
                totalMoney = 0d;
            }

            for (Map<String, Object> merchantTotalMoneyMap : merchantTotalMoneyList) {
                Object merchantCode = merchantTotalMoneyMap.get("merchantCode");
                if (item.getMerchantCode().equals(merchantCode)) {
                    Object totalConsumeFee = merchantTotalMoneyMap.get("totalConsumeFee");
                    if ("1".equals(merchantTotalMoneyMap.get("status"))) {
                        totalMoney += Double.parseDouble(totalConsumeFee.toString());
                    } else {
                        totalMoney -= Double.parseDouble(totalConsumeFee.toString());
                    }
                }
            }
            item.setTotalMoney(totalMoney);
        }
        Map<String, Object> result = new HashMap<>(16);
        PageInfo<UserApp> pager = PageUtils.page(pageUserAppList);
        result.put("pager", pager);
        result.put("merchantCount", pageUserAppList.getTotal() + "");
        // merchantMoney is only included when no merchant-name filter was given, and it is always
        // reported as "0".
        if (StringUtils.isNotEmpty(dto.getMerchantName())) {
            return result;
        }
        BigDecimal merchantMoney = BigDecimal.ZERO;
        result.put("merchantMoney", merchantMoney + "");
        return result;
    }

    /**
     * Admin-triggered submission of a merchant to a chosen channel, inside one transaction. The
     * channel must be valid. The user's status record for that channel must exist and must not
     * already be audited there, and checkCanAudit must pass. The matching channel client then runs
     * and the audit result alert is sent.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void merchantAudit(JSONObject jsonObject, String channelId) {
        // 验证当前进件的通道是否可用
        MsgException.checkBlank(channelId, "请选择进件通道");
        MerchantChannel validChannel = channelService.getValidChannel(channelId);
        MsgException.checkNull(validChannel, "不存在的进件通道，或所选通道暂不支持进件");
        // 用户基本信息表
        String userId = (String) jsonObject.get("userId");
        UserApp userApp = new UserApp().setUserId(Long.parseLong(userId));
        userApp = getOne(new QueryWrapper<>(userApp));
        // 用户不能同时进件到瑞银信和随行付
        if ("1".equals(channelId)) {
            // 随行付，查到瑞银信则异常
            MerchantChannelStatus ryxAuditData = mcsService.getByMerchantCode(userApp.getMerchantCode(), 3);
            if (ryxAuditData != null && Objects.equals(ryxAuditData.getChannel(), 3)) {
                throw new MsgException("已在【瑞银信】进件的商户禁止在【随行付】通道进件");
            }
        }
        if ("3".equals(channelId)) {
            // 瑞银信，查到随行付则异常
            MerchantChannelStatus ryxAuditData = mcsService.getByMerchantCode(userApp.getMerchantCode(), 1);
            if (ryxAuditData != null && Objects.equals(ryxAuditData.getChannel(), 1)) {
                throw new MsgException("已在【随行付】进件的商户禁止在【瑞银信】通道进件");
            }
        }
        // 查询该用户是否已经提交进件到当前通道
        MerchantChannelStatus mcs = mcsService.getByMerchantCode(userApp.getMerchantCode(),
                Integer.parseInt(channelId));
        if (mcs == null) {
            throw new MsgException("商户未提交进件请求");
        }
        // Rejects re-submission when the stored record is for this very channel and
        // MerchantChannelStatus.isAudited reports it as audited.
        if (mcs.getChannel() != null && Integer.parseInt(channelId) == mcs.getChannel()
                && MerchantChannelStatus.isAudited(mcs)) {
            throw new MsgException("当前通道下已进件，请选择别的进件通道");
        }
        // 验证是否可以进件
        MerchantChannelStatus.checkCanAudit(mcs);
        // 验证是否可以进件
        MerchantChannelStatus.checkCanAudit(mcs);
        // 调用相应的通道进件方法
        switch (channelId) {
            case "1":
                sxfMerchantAuditService.merchantAudit(userId, false);
                break;
            case "2":
                leshuaMerchantAuditService.merchantAudit(userId, false);
                break;
            case "3":
                ryxMerchantAuditService.merchantAudit(userId, false);
                break;
            case "4":
                ysAuditServiceV2.merchantAudit(userId, false);
                break;
            // Any channel id other than "1" to "4" fails here, after the checks above have already
            // passed for it.
            default:
                MsgException.throwException("未知的进件通道");
                break;
        }
        // 给微信群发审核结果推送
        wxTalkService.sendAuditResultAlert(userId);
    }

    /**
     * Merchant-side request to start onboarding, run at READ_COMMITTED. The caller needs business
     * info, a settlement account, an invite code, no CAN_AUDIT remark of "-1" and an id card
     * absent from the risk blacklist. It then marks the request, notifies and pushes to the
     * merchant, records the IP and may auto-submit when the parent has autoAudit "1".
     */
    @Override
    @Transactional(rollbackFor = Exception.class, isolation = Isolation.READ_COMMITTED)
    public void merchantAuditReq() {
        UserApp userApp = queryUserAppByToken();
        // 填写经营信息
        MsgException.checkBlank(userApp.getMerchantCode(), "请完善经营信息");
        // 结算账户是否存在
        AccountDTO realAccount = accountService.getRealAccount(userApp.getUserId() + "");
        MsgException.checkNull(realAccount, "请完善商户结算信息");
        MsgException.checkBlank(userApp.getInviteNum(), "请先填写邀请码");
        // 检查是否被禁止进件
        CommonRemark commonRemark = new CommonRemark().setUserId(userApp.getUserId().intValue()).setCode("CAN_AUDIT");
        // Only the first CAN_AUDIT remark for the user is considered, and only the exact value
        // "-1" blocks.
        commonRemark = remarkService.getOne(new QueryWrapper<>(commonRemark).last(" limit 1"));
        if (commonRemark != null && "-1".equals(commonRemark.getRemark())) {
            throw new MsgException("当前状态不能进件，请联系客服");
        }
        // 查询当前结算账户的身份证信息，是否存在黑名单中
        String certNo = realAccount.getIdcard().getCertNo();
        RiskBlacklist riskBlacklist = new RiskBlacklist().setIdcardNo(certNo);
        int count = blacklistService.count(new QueryWrapper<>(riskBlacklist));
        if (count > 0) {
            throw new MsgException("风控黑名单，禁止进件");
        }
        // 查询当前有效的进件通道
        MerchantChannelStatus validData = mcsService.getValidData(userApp.getMerchantCode());
        // 判断是D1还是D0
        boolean flagD1 = validData == null || validData.getChannel() == null || Objects.equals(4, validData.getChannel());
        String pushMsg;
        if (flagD1) {
            pushMsg = "商家审核已提交，将会在下个工作日内给出审核结果";
        } else {
            pushMsg = "实时到账申请已提交，将会在三个工作日内给出审核结果";
        }
        // 已提交审核
        mcsService.reqAudit(userApp.getMerchantCode());
        // 提交成功
        Notice notice = new Notice();
        notice.setUserId(userApp.getUserId() + "");
        // Millisecond timestamp makes the notice code and unique key, so two requests in the same
        // millisecond would share a key.
        String uniqueKey = "auditReq" + System.currentTimeMillis();
        notice.setNoticeCode(uniqueKey);
        notice.setUniqueKey(uniqueKey);
        notice.setCreateDt(new Date());
        notice.setConrtent(pushMsg);
        noticeService.saveMerAuthNotice(notice);
        // 保存ip记录
        ipRecordService.saveAuditIp(userApp.getUserId() + "");
        // 给商户推送消息
        generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId() + ""), "商家审核通知", pushMsg, "1");
        // 查询上级的配置信息，查看自动审核是否开启
        LambdaQueryWrapper<UserApp> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(UserApp::getUserId, userApp.getParentId()).last("limit 1");
        UserApp one = getOne(qWrapper);
        // Auto-submission depends on the direct parent's autoAudit setting being exactly "1".
        if (one != null && "1".equals(one.getAutoAudit())) {
            try {
                // 查询是否是D0还是D1，有效数据为空的时候默认D1
                if (flagD1) {
                    // 商户类型：1 为小微，其余按个体户处理
                    MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(userApp.getUserId() + "");
                    // Merchant type "1" goes to the ryx client and every other type to the sxf
                    // client.
                    if ("1".equals(mbi.getMerchantType())) {
                        // 小微商户
                        log.info("小微自动进件");
                        ryxMerchantAuditService.merchantAudit(userApp.getUserId() + "", false);
                    } else {
                        log.info("个体户自动进件");
                        sxfMerchantAuditService.merchantAudit(userApp.getUserId() + "", false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.warn("自动审核失败");
            }
        }
    }

    /**
     * Forwards a settlement-card edit to the client of the merchant's current channel, then sends
     * the edit-application notice. The notice text says "实时到账" for channel 4 and "次日到账" for
     * channels 1 to 3. The user must exist and have a current channel record; any other channel
     * value throws.
     */
    @Override
    public void editMerchantAudit(String userId) {
        // 用户基本信息表
        UserApp userApp = new UserApp().setUserId(Long.parseLong(userId));
        userApp = queryUserApp(userApp);
        MsgException.checkNull(userApp, "无法获取对应的商户信息");
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByMerchantCode(userApp.getMerchantCode());
        // 获取对应的通道进件信息
        MerchantChannelStatus channelStatus = mcsService.getValidData(userApp.getMerchantCode());
        switch (channelStatus.getChannel().toString()) {
            case "1":
                sxfMerchantAuditService.editMerchantAudit(userId);
                sendEditApplyNotice(userApp.getUserId() + "", mbi.getAlias(), "次日到账");
                break;
            case "2":
                leshuaMerchantAuditService.editMerchantAudit(userId);
                sendEditApplyNotice(userApp.getUserId() + "", mbi.getAlias(), "次日到账");
                break;
            case "3":
                ryxMerchantAuditService.editMerchantAudit(userId);
                sendEditApplyNotice(userApp.getUserId() + "", mbi.getAlias(), "次日到账");
                break;
            case "4":
                ysAuditServiceV2.editMerchantAudit(userId);
                sendEditApplyNotice(userApp.getUserId() + "", mbi.getAlias(), "实时到账");
                break;
            default:
                throw new MsgException("未知的进件通道");
        }
    }

    /**
     * 发送结算卡修改申请通知
     *
     * @param userId     用户id
     * @param alias      商户名称
     * @param settleName 结算方式
     */
    private void sendEditApplyNotice(String userId, String alias, String settleName) {
        noticeService.sendTempNotice("结算卡修改申请通知",
                BaseMerchantAuditService.editApplyNoticeTemplate, null, null,
                userId, alias, settleName);
    }

    /**
     * Builds the profile view for the token user. It combines login data from the main and own
     * UserInfo rows, per-virtual-channel audit statuses, the current channel's status, merchant id
     * and reason, store and merchant base fields, the aisle switch and the certified id-card name.
     * Everything is copied into a UserAppVO, which is what gets returned.
     */
    @Override
    public UserApp queryUserBaseInfoByToken() {
        UserAppVO result = new UserAppVO();
        UserApp userApp = queryUserAppByToken();
        // tb_user_info
        UserInfo userInfo = userInfoService.getMainUserInfo(userApp.getUserId());
        // tb_user_info
        UserInfo userInfoThis = userInfoService.getById(userApp.getUserId());
        userApp.setPayPassword(userInfo.getPayPassword());
        userApp.setPhone(userInfo.getPhone());
        userApp.setFaceCert(userInfoThis.getFaceCert());
        //默认为未通过
        String faceCompare = userInfoThis.getFaceCompare() == null ? "0" : userInfoThis.getFaceCompare();
        userApp.setFaceCompare(faceCompare);
        // 查询各通道的审核状态
        LambdaQueryWrapper<MerchantChannelStatus> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(MerchantChannelStatus::getMerchantCode, userApp.getMerchantCode());
        List<MerchantChannelStatus> mcsList = mcsService.list(qWrapper);
        // 当前有效通道的状态
        MerchantChannelStatus validMcs = mcsService.getValidData(userApp.getMerchantCode());
        // Records with flag "D1" and "D0" set the two separate audit statuses. When several
        // records share a flag, the last one listed wins.
        for (MerchantChannelStatus item : mcsList) {
            if (Objects.equals(item.getVirChannelFlag(), "D1")) {
                result.setMerchAuditStatusD1(item.getAppStatus());
            }
            if (Objects.equals(item.getVirChannelFlag(), "D0")) {
                result.setMerchAuditStatusD0(item.getAppStatus());
            }
        }
        if (validMcs != null) {
            userApp.setMerchantAuditStatus(validMcs.getAppStatus());

            userApp.setMerchantId(validMcs.getMerchantId());
            userApp.setAuditReason(validMcs.getRemark());
        } else {
            // 使用默认
            userApp.setMerchantId(null);
            // Without a current channel record the audit status reads as "0" and merchantId is
            // cleared.
            userApp.setMerchantAuditStatus("0");
        }
        // 员工
        if ("staff".equals(userApp.getUserType())) {
            UserApp queryUserApp2 = new UserApp();
            queryUserApp2.setMerchantCode(userApp.getMerchantCode());
            queryUserApp2.setUserType("promoter");
            queryUserApp2 = queryUserApp(queryUserApp2);
        }
        if (!StringUtils.isEmpty(userApp.getMerchantCode())) {
            // userId is saved before and set back after the two property copies, so the store and
            // base-info objects cannot change the user id returned.
            Long userId = userApp.getUserId();
            // 记录店铺名称
            MerchantStore queryMerchantStore = new MerchantStore();
            queryMerchantStore.setMerchantCode(userApp.getMerchantCode());
            MerchantStore merchantStore = merchantStoreService.queryMerchantStore(queryMerchantStore);
            UserAppConverter.INSTANCE.copyProperties(merchantStore, userApp);
            // 记录商户名称
            MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
            merchantBaseInfo.setMerchantCode(userApp.getMerchantCode());
            merchantBaseInfo = mbiService.queryMerchantBaseInfo(merchantBaseInfo);
            UserAppConverter.INSTANCE.copyProperties(merchantBaseInfo, userApp);
            userApp.setUserId(userId);
        }
        // 获取通道开关
        userApp.setAisleSwitch(Integer.valueOf(systemConfigService.getaisleSwitch()));
        if (StringUtils.isNotEmpty(userApp.getMerchantCode())) {
            // 自己实名的身份证
            IdCard legalIdCard = idCardService.getCertIdCard(userApp.getUserId() + "");
            if (legalIdCard != null) {
                userApp.setBankCertName(legalIdCard.getCertName());
            }
        }
        // 复制
        Converter.INSTANCE.cp(userApp, result);
        return result;
    }

    /**
     * Lets a promoter add a staff member from the app, within one transaction covering every write
     * in the private saveStaff. ASCII spaces and ideographic spaces (U+3000) are stripped from the
     * login name first. Any other caller type is refused with "没有权限".
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void appSaveStaffInfo(UserApp userApp) {
        UserApp tokenUserApp = queryUserAppByToken();
        userApp.setLoginName(userApp.getLoginName().replaceAll("[ \u3000]", ""));
        if ("promoter".equals(tokenUserApp.getUserType())) {
            saveStaff(userApp);
        } else {
            throw new MsgException("没有权限");
        }
    }

    @Override
    public Integer getUserAppWithChannelStatus(QueryWrapper<UserApp> queryWrapper) {
        return baseMapper.selectUserAppWithChannelStatusCount(queryWrapper);
    }

    /**
     * Dashboard figures for the token user acting as agent staff. Merchants are those with
     * agentStaffId equal to the user and audit status 3. Totals and counts cover all orders with
     * status "1" or "2", and the month figures cover those created after the first instant of the
     * current month. Amounts are returned with two decimals, rounded half-up.
     */
    @Override
    public Map<String, Object> agentStaffShareInfo() {
        Map<String, Object> result = new HashMap<>();
        UserApp userApp = queryUserAppByToken();

        BigDecimal totalConsume = BigDecimal.ZERO;
        BigDecimal monthConsume = BigDecimal.ZERO;
        int totalOrderCount = 0;
        int monthOrderCount = 0;
        int totalMerchantCount;
        int monthMerchantCount = 0;

        // 本月的第一天
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date monthFirst = calendar.getTime();

        // 总商户
        QueryWrapper<UserApp> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("agentStaffId", userApp.getUserId());
        queryWrapper.in("merchantAuditStatus", "3");
        List<UserApp> merchantList = baseMapper.selectListWithChannelStatus(queryWrapper);
        List<String> merchantCodeList = new ArrayList<>();
        totalMerchantCount = merchantList.size();
        for (UserApp item : merchantList) {
            merchantCodeList.add(item.getMerchantCode());
            if (monthFirst.before(item.getCreateDt())) {
                monthMerchantCount++;
            }
        }

        // With no merchants, the zero totals are returned without querying orders. An empty IN
        // list is not sent to the database.
        if (merchantCodeList.isEmpty()) {
            result.put("totalConsume", totalConsume.setScale(2, RoundingMode.HALF_UP).toString());
            result.put("monthConsume", monthConsume.setScale(2, RoundingMode.HALF_UP).toString());
            result.put("totalOrderCount", totalOrderCount);
            result.put("monthOrderCount", monthOrderCount);
            result.put("totalMerchantCount", totalMerchantCount);
            result.put("monthMerchantCount", monthMerchantCount);
            return result;
        }

        QueryWrapper<MerchantOrder> merchantOrderQueryWrapper = new QueryWrapper<>();
        merchantOrderQueryWrapper.in("merchantCode", merchantCodeList);
        merchantOrderQueryWrapper.in("status", "1", "2");
        List<MerchantOrder> orderList = merchantOrderMapper.selectList(merchantOrderQueryWrapper);
        for (MerchantOrder item : orderList) {
            // Status "1" orders add their fee and one to the counts, while status "2" orders
            // subtract both. For example, orders of 100 and 30 with status "1" and one of 20 with
            // status "2" give 110 and a count of 1.
            if (item.getStatus().equals("1")) {
                totalConsume = totalConsume.add(BigDecimal.valueOf(item.getConsumeFee()));
                totalOrderCount++;
                if (monthFirst.before(item.getCreateDt())) {
                    monthConsume = monthConsume.add(BigDecimal.valueOf(item.getConsumeFee()));
                    monthOrderCount++;
                }
            } else {
                totalConsume = totalConsume.subtract(BigDecimal.valueOf(item.getConsumeFee()));
                totalOrderCount--;
                if (monthFirst.before(item.getCreateDt())) {
                    monthConsume = monthConsume.subtract(BigDecimal.valueOf(item.getConsumeFee()));
                    monthOrderCount--;
                }
            }
        }

        result.put("totalConsume", totalConsume.setScale(2, RoundingMode.HALF_UP).toString());
        result.put("monthConsume", monthConsume.setScale(2, RoundingMode.HALF_UP).toString());
        result.put("totalOrderCount", totalOrderCount);
        result.put("monthOrderCount", monthOrderCount);
        result.put("totalMerchantCount", totalMerchantCount);
        result.put("monthMerchantCount", monthMerchantCount);
        return result;
    }

    /**
     * Lists the user ids of every UserApp row with the given merchant code, selecting only the
     * userId column.
     */
    @Override
    public List<String> storeMemberList(final String merchantCode) {
        UserApp userApp = new UserApp().setMerchantCode(merchantCode);
        QueryWrapper<UserApp> queryWrapper = new QueryWrapper<>(userApp);
        queryWrapper.select("userId");
        List<UserApp> userApps = baseMapper.selectList(queryWrapper);
        List<String> result = new ArrayList<>();
        for (UserApp item : userApps) {
            result.add(item.getUserId() + "");
        }
        return result;
    }

    /**
     * Creates a staff member for appSaveStaffInfo. It requires merchant code and store id, copies
     * the merchant and store names from their first matching records, and checks the login name.
     * It then saves UserInfo, the staff role link, the UserApp row, the merchant link and the bill
     * permission, in that order. A failure at any step throws and, under the caller's transaction,
     * undoes the earlier writes.
     */
    private void saveStaff(UserApp userApp) {
        // 添加员工信息，先后保存用户信息和应用用户信息
        if (StringUtil.isEmpty(userApp.getMerchantCode())) {
            throw new MsgException("无商家编码");
        }
        if (StringUtil.isEmpty(userApp.getStoreId())) {
            throw new MsgException("无店铺id");
        }

        MerchantBaseInfo queryBaseInfo = new MerchantBaseInfo();
        queryBaseInfo.setMerchantCode(userApp.getMerchantCode());
        List<MerchantBaseInfo> queryMerchantBaseInfoList = mbiService.queryMerchantBaseInfoList(queryBaseInfo);
        MsgException.checkBlank(queryMerchantBaseInfoList, "无商家信息！");
        queryBaseInfo = queryMerchantBaseInfoList.get(0);
        userApp.setMerchantName(queryBaseInfo.getMerchantName());

        MerchantStore queryMerchantStore = new MerchantStore();
        queryMerchantStore.setMerchantCode(userApp.getMerchantCode());
        queryMerchantStore.setStoreId(userApp.getStoreId());
        List<MerchantStore> queryMerchantStoreList = merchantStoreService.queryMerchantStoreList(queryMerchantStore);
        MsgException.checkBlank(queryMerchantStoreList, "无店铺信息！");
        queryMerchantStore = queryMerchantStoreList.get(0);
        userApp.setStoreName(queryMerchantStore.getStoreName());

        UserInfo queryUserInfo = new UserInfo();
        queryUserInfo.setLoginName(userApp.getLoginName());
        List<UserInfo> queryUserInfoList = userInfoService.queryUserInfoList(queryUserInfo);
        MsgException.checkNonBlank(queryUserInfoList, "登陆账号已存在");

        UserInfo userInfo = new UserInfo();
        userInfo.setPhone(userApp.getPhone());
        userInfo.setPassword(MD5Util.MD5Encode(userApp.getPassword(), "utf-8"));
        userInfo.setLoginName(userApp.getLoginName());
        userInfo.setTrueName(userApp.getUserName());
        userInfo.setStoreId(userApp.getStoreId());
        userInfoService.saveUserInfo(userInfo);

        // Re-reads the UserInfo by login name to obtain its id for the UserApp row. The role link
        // below uses the id on the saved object instead.
        UserInfo userInfoData = new UserInfo();
        userInfoData.setLoginName(userApp.getLoginName());
        List<UserInfo> queryUserInfoList2 = userInfoService.queryUserInfoList(userInfoData);
        if (queryUserInfoList2 != null && !queryUserInfoList2.isEmpty()) {
            userInfoData = queryUserInfoList2.get(0);
            userApp.setUserId(userInfoData.getId());
        }

        // 获取员工角色id
        Long roleId = null;
        // The staff role id is the value of the config entry whose key equals "staff_role_id",
        // ignoring case. It must parse as a long, and if several keys match, the last wins.
        List<SystemConfig> systemConfigs = systemConfigService.querySystemConfigList(new SystemConfig());
        for (SystemConfig systemConfig : systemConfigs) {
            if (systemConfig.getPropertyKey().equalsIgnoreCase("staff_role_id")) {
                roleId = Long.parseLong(systemConfig.getPropertyValue());
            }
        }
        if (null == roleId) {
            throw new MsgException("获取角色信息错误");
        }
        RoleUserInfo role = new RoleUserInfo();
        role.setRoleId(roleId);
        role.setUserId(userInfo.getId());
        roleUserInfoService.saveRoleUserInfo(role);
        // 用户类型
        userApp.setUserType("staff");
        // 创建时间
        userApp.setCreateDt(new Date());
        this.save(userApp);

        MerchantStaffConn staffConn = new MerchantStaffConn();
        // 商户编码
        staffConn.setMerchantCode(queryBaseInfo.getMerchantCode());
        // 员工编号
        staffConn.setUserId(userApp.getUserId());
        staffConnService.save(staffConn);

        // getEntity is asked for the permission record of this user and merchant, then
        // saveOrUpdate stores it with the requested bill permission.
        StaffPermission staffPermission = staffPermissionService.getEntity(userApp.getUserId(),
                userApp.getMerchantCode());
        staffPermission.setPermissionBill(userApp.getPermissionBill());
        staffPermissionService.saveOrUpdate(staffPermission);
    }

    @Override
    public Page<UserApp> pageJoinData(Page<UserApp> page, UserApp userApp) {
        return baseMapper.pageData(page, userApp);
    }

    @Override
    public Integer getSubUserCount(Long userId, String startDate, String endDate) {
        return baseMapper.getSubUserCount(userId, startDate, endDate);
    }

    @Override
    public Page<UserInfoVO> queryActPage(Page<UserInfoVO> page, UserInfoVO userInfoVO) {
        return baseMapper.queryActPage(page, userInfoVO);
    }

    @Override
    public Integer getParentUserId(Integer parentUserId) {
        return baseMapper.getParentUserId(parentUserId);
    }

    @Override
    public Integer getUserId(String merchantCode) {
        return baseMapper.getUserId(merchantCode);
    }

    /**
     * Builds the staff list query map from page number and filters and delegates to
     * queryUserInfoVOPage. The offset is (currPage - 1) * size, so page 3 of 20 gives offset 40,
     * which queryUserInfoVOPage turns back into page 3. currPage and size must be non-null, and
     * currPage should start at 1.
     */
    @Override
    public Map<String, Object> getStaffPage(Integer currPage, Integer size, UserInfoVO userInfoVO) {
        Map<String, Object> map = new HashMap<>();

        map.put("pageSize", size);
        map.put("offset", (currPage - 1) * size);
        map.put("userType", userInfoVO.getUserType());
        if (StringUtils.isNotEmpty(userInfoVO.getUserName())) {
            map.put("userName", userInfoVO.getUserName());
        }
        if (StringUtils.isNotEmpty(userInfoVO.getPhone())) {
            map.put("phone", userInfoVO.getPhone());
        }
        if (StringUtils.isNotEmpty(userInfoVO.getStoreId())) {
            map.put("storeId", userInfoVO.getStoreId());
        }
        if (StringUtils.isNotEmpty(userInfoVO.getStoreName())) {
            map.put("storeName", userInfoVO.getStoreName());
        }
        if (StringUtils.isNotEmpty(userInfoVO.getPhone())) {
            map.put("phone", userInfoVO.getPhone());
        }
        if (StringUtils.isNotEmpty(userInfoVO.getAlias())) {
            map.put("alias", userInfoVO.getAlias());
        }
        if (StringUtils.isNotEmpty(userInfoVO.getContactMobile())) {
            map.put("contactMobile", userInfoVO.getContactMobile());
        }
        if (userInfoVO.getUserId() != null) {
            map.put("userId", userInfoVO.getUserId());
        }
        Page<UserInfoVO> page = queryUserInfoVOPage(map);
        Map<String, Object> result = new HashMap<>();
        result.put("userAppList", page.getRecords());
        result.put("code", 200);
        result.put("count", page.getTotal());
        result.put("pageCount", StringUtil.getPageCount(page.getTotal(), size));
        result.put("currPage", currPage);
        return result;
    }

    /**
     * Creates a first-generation level-upgrade order. The amount comes from the config entry for
     * the current level: level 1 uses twoUpVipAmount and level 2 uses threeUpVipAmount, and other
     * levels are refused. A pending MerchantIncome and a MerchantOrder are saved against a fixed
     * merchant code. The method returns Alipay parameters for type "1" or WeChat parameters for
     * type "2".
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Map<String, Object> getLevelUpOrder(UserApp userApp, String type) {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
                .getRequest();
        MsgException.checkBlank(type, "请选择支付方式");

        // 创建对应的订单
        String merchantCode = "M800202008254990744";
        // 创建商户基本信息,查出当前商户对象
        MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo().setMerchantCode(merchantCode);
        merchantBaseInfo = mbiService.getOne(new QueryWrapper<>(merchantBaseInfo));
        // 创建对应的店铺信息
        MerchantStore merchantStore = new MerchantStore().setMerchantCode(merchantCode);
        merchantStore = merchantStoreService.queryMerchantStore(merchantStore);
        // 查询对应等级的升级充值金额配置
        SystemConfig systemConfig = new SystemConfig();
        // 第一次升级用的编码
        if (userApp.getLevel() == 1) {
            systemConfig.setPropertyKey("twoUpVipAmount");
            systemConfig = systemConfigService.querySystemConfig(systemConfig);
        } else if (userApp.getLevel() == 2) {// 第二次升级
            // 第二次升级的充值金额
            systemConfig.setPropertyKey("threeUpVipAmount");
            systemConfig = systemConfigService.querySystemConfig(systemConfig);
        } else {
            throw new MsgException("已经是最高等级");
        }
        String propertyValue = systemConfig.getPropertyValue();
        // The config value is split on "-" and only the first part is used as the amount, so
        // "100-..." charges 100.
        String[] split = propertyValue.split("-");
        String payTypeCode = null;
        String payTypeName = null;
        // 创建支付方式
        switch (type) {
            case "1":
                payTypeCode = "aliPay";
                payTypeName = "支付宝支付";
                break;
            case "2":
                payTypeCode = "wechatPay";
                payTypeName = "微信支付";
                break;
            // An unknown type ends here through MsgException.throwException, before anything is
            // saved.
            default:
                MsgException.throwException("未知的支付方式");
                break;
        }

        // The same number links the income record, the order and the payment request's outTradeNo.
        String orderNumber = "SJ000" + StringUtil.getBillno();

        // 创建支付记录对象
        MerchantIncome income = new MerchantIncome();
        // 设置对应的id
        income.setUserId(userApp.getUserId().intValue());
        // 交易订单
        income.setDealCode(orderNumber);
        // 创建时间
        income.setCreateTime(new Date());
        // 成交金额
        income.setDealFee(Double.valueOf(split[0]));
        // 编码
        income.setPayTypeCode("3");
        // 充值充值方式
        income.setPayTypeName("推广员升级充值");
        // 获取商户名称
        income.setMerchantName(merchantBaseInfo.getAlias());
        // 设置名称和商户编码
        income.setMerchantCode(merchantCode);
        income.setStoreId(merchantStore.getStoreId());
        income.setStoreName(merchantStore.getStoreName());
        // 创建中
        income.setDealStatus(0);

        // 创建对应的订单对象
        String aisleSwitch = systemConfigService.querySystemConfigValue("aisleSwitch");
        Date date = new Date();
        MerchantOrder merchantOrder = new MerchantOrder();
        merchantOrder.setOrderNumber(orderNumber);
        merchantOrder.setCreateDt(date);
        merchantOrder.setUpdateTime(date);
        merchantOrder.setAisleSwitch(aisleSwitch);
        // 订单类型：充值
        merchantOrder.setOrderType("8");
        merchantOrder.setPayTypeCode(payTypeCode);
        merchantOrder.setPayTypeName(payTypeName);
        merchantOrder.setMerchantName(merchantBaseInfo.getMerchantName());
        merchantOrder.setMerchantCode(merchantCode);
        merchantOrder.setStoreId(merchantStore.getStoreId());
        merchantOrder.setStoreName(merchantStore.getStoreName());
        merchantOrder.setConsumeFee(Double.valueOf(split[0]));
        // Fee is amount × 0.0038 rounded half-up to two decimals, and the entered amount is the
        // rest. For example, 100 gives a fee of 0.38 and an enter fee of 99.62.
        Double rate = 0.0038;// 费率
        BigDecimal fee = new BigDecimal(split[0]).multiply(new BigDecimal(String.valueOf(rate))).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        merchantOrder.setEnterFee(new BigDecimal(split[0]).subtract(fee).doubleValue());
        // 交易中
        merchantOrder.setStatus("5");
        merchantOrder.setAisleSwitch(aisleSwitch);
        // 保存支付记录和对应的订单
        merchantIncomeService.save(income);
        merchantOrderMapper.insert(merchantOrder);
        // 创建对应的支付参数
        Map<String, String> map = new HashMap<>(16);
        map.put("body", "收银呗商城充值");
        map.put("subject", "收银呗商城充值");
        // 商户订单号，商户网站订单系统中唯一订单号，必填
        map.put("outTradeNo", orderNumber);
        map.put("totalAmount", split[0]);
        // 返回对应的参数
        if ("1".equals(type)) {
            return aliService.appPayParam(map);
        }
        // By this point type can only be "2". The WeChat map is copied into a new map to match the
        // Object-valued return type.
        Map<String, String> reMap = wechatService.appPayParam(request, map);
        return new HashMap<>(reMap);
    }

    /**
     * Quotes the price of upgrading a promoter or agent to the given "VIP<n>" level without
     * creating anything. The target must be below 10 and above the current "LV<n>" level, and
     * current levels 9 and 10 are refused. The price is the sum of the vipUpAmt config amounts up
     * to the target, minus every completed upgrade payment.
     */
    @Override
    public Map<String, Object> getLevelUpOrderV2Info(UserApp userApp, String level) {
        if (!("promoter".equals(userApp.getUserType()) || "agent".equals(userApp.getUserType()))) {
            throw new MsgException("拒绝访问");
        }

        String currentLevelNum = userApp.getLevelCode().replace("LV", "");
        String levelNum = userApp.getLevelCode().replace("LV", "");
        String targetLevelNum = level.replace("VIP", "");

        if (Integer.parseInt(targetLevelNum) >= 10) {
            throw new MsgException("等级错误");
        }
        if (Integer.parseInt(currentLevelNum) >= Integer.parseInt(targetLevelNum)) {
            throw new MsgException("当前已达到该等级");
        }
        if ("9".equals(currentLevelNum) || "10".equals(currentLevelNum)) {
            throw new MsgException("当前已达到最高等级");
        }

        Map<String, Object> result = new HashMap<>();
        BigDecimal targetFee = BigDecimal.ZERO;

        result.put("targetLevel", level);
        result.put("fee", BigDecimal.ZERO);

        // 获取到所有升级的配置信息做差值处理
        LambdaQueryWrapper<SystemConfig> qWrapper = new LambdaQueryWrapper<>();
        // 查出所有的vipUpAmt配置
        qWrapper.likeRight(SystemConfig::getPropertyKey, "vipUpAmt");
        qWrapper.orderByAsc(SystemConfig::getPropertyKey);
        List<SystemConfig> configList = systemConfigService.list(qWrapper);

        // Configs are read in ascending key order and summed until the first key whose level
        // suffix compares after the target. For example, target "3" with vipUpAmt1..4 sums levels
        // 1 to 3. Summing always starts at the lowest level, and earlier purchases are removed by
        // the paid-income subtraction below.
        for (SystemConfig systemConfig : configList) {
            String vipUpAmtKeyLevel = systemConfig.getPropertyKey().replace("vipUpAmt", "");
            int targetCompare = targetLevelNum.compareTo(vipUpAmtKeyLevel);
            int levelCompare = levelNum.compareTo(vipUpAmtKeyLevel);
            if (targetCompare < 0) {
                // 超过目标等级时停止累加
                break;
            }

            String[] split = systemConfig.getPropertyValue().split("-");
            targetFee = targetFee.add(new BigDecimal(split[0]));
        }

        // 减去已支付的
        MerchantIncome merchantIncome = new MerchantIncome();
        merchantIncome.setPayTypeCode("3");
        merchantIncome.setDealStatus(1);
        merchantIncome.setUserId(userApp.getUserId().intValue());
        // Completed upgrade payments are income rows with pay type "3" and deal status 1 for this
        // user.
        List<MerchantIncome> list = merchantIncomeService.list(new QueryWrapper<>(merchantIncome));
        for (MerchantIncome income : list) {
            targetFee = targetFee.subtract(BigDecimal.valueOf(income.getDealFee()));
        }
        // A price of zero or less means everything up to the target is already paid for, which is
        // reported as "已达到最高等级".
        if (targetFee.compareTo(BigDecimal.ZERO) <= 0) {
            throw new MsgException("已达到最高等级");
        }
        result.put("fee", targetFee);
        return result;
    }

    /**
     * Creates the priced level-upgrade order, running the same eligibility rules and price
     * calculation as getLevelUpOrderV2Info. It then saves a pending income and a MerchantOrder
     * with channel rate and fee against a fixed merchant code, and returns Alipay or WeChat app
     * payment parameters for the computed amount.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Map<String, Object> getLevelUpOrderV2(UserApp userApp, String type, String level) {
        if (!("promoter".equals(userApp.getUserType()) || "agent".equals(userApp.getUserType()))) {
            throw new MsgException("拒绝访问");
        }

        String currentLevelNum = userApp.getLevelCode().replace("LV", "");
        String levelNum = userApp.getLevelCode().replace("LV", "");
        String targetLevelNum = level.replace("VIP", "");

        if (Integer.parseInt(targetLevelNum) >= 10) {
            throw new MsgException("等级错误");
        }
        if (Integer.parseInt(currentLevelNum) >= Integer.parseInt(targetLevelNum)) {
            throw new MsgException("当前已达到该等级");
        }

        // 9级及以上不走该方式升级
        if ("9".equals(currentLevelNum) || "10".equals(currentLevelNum)) {
            throw new MsgException("当前已达到最高等级");
        }
        Map<String, Object> result = new HashMap<>();
        BigDecimal targetFee = BigDecimal.ZERO;
        BigDecimal targetProfit = BigDecimal.ZERO;

        // 获取到所有升级的配置信息做差值处理
        LambdaQueryWrapper<SystemConfig> qWrapper = new LambdaQueryWrapper<>();
        // 查出所有的vipUpAmt配置
        qWrapper.likeRight(SystemConfig::getPropertyKey, "vipUpAmt");
        qWrapper.orderByAsc(SystemConfig::getPropertyKey);
        List<SystemConfig> configList = systemConfigService.list(qWrapper);

        // Levels are compared as integers here. For example, with vipUpAmt1=100, vipUpAmt2=200 and
        // vipUpAmt3=300, target VIP3 sums 600, and a previous paid upgrade of 100 leaves 500.
        for (SystemConfig systemConfig : configList) {
            String vipUpAmtKeyLevel = systemConfig.getPropertyKey().replace("vipUpAmt", "");
            int targetCompare = Integer.parseInt(targetLevelNum) - Integer.parseInt(vipUpAmtKeyLevel);

            if (targetCompare < 0) {
                // 超过目标等级时停止累加
                break;
            }

            String[] split = systemConfig.getPropertyValue().split("-");
            targetFee = targetFee.add(new BigDecimal(split[0]));
        }

        // 减去已支付的
        MerchantIncome merchantIncome = new MerchantIncome();
        merchantIncome.setPayTypeCode("3");
        merchantIncome.setDealStatus(1);
        merchantIncome.setUserId(userApp.getUserId().intValue());
        List<MerchantIncome> list = merchantIncomeService.list(new QueryWrapper<>(merchantIncome));
        for (MerchantIncome income : list) {
            targetFee = targetFee.subtract(BigDecimal.valueOf(income.getDealFee()));
        }
        // 分润金额为升级费用的30%
        targetProfit = targetFee.multiply(new BigDecimal("0.3"));
        if (targetFee.compareTo(BigDecimal.ZERO) <= 0) {
            throw new MsgException("已达到最高等级");
        }

        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
                .getRequest();
        MsgException.checkBlank(type, "请选择支付方式");

        // 创建对应的订单
        String merchantCode = "M800202008254990744";
        // 创建商户基本信息,查出当前商户对象
        MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo().setMerchantCode(merchantCode);
        merchantBaseInfo = mbiService.getOne(new QueryWrapper<>(merchantBaseInfo));
        // 创建对应的店铺信息
        MerchantStore merchantStore = new MerchantStore().setMerchantCode(merchantCode);
        merchantStore = merchantStoreService.queryMerchantStore(merchantStore);

        String payTypeCode = null;
        String payTypeName = null;
        // 创建支付方式
        switch (type) {
            case "1":
                payTypeCode = "aliPay";
                payTypeName = "支付宝支付";
                break;
            case "2":
                payTypeCode = "wechatPay";
                payTypeName = "微信支付";
                break;
            default:
                MsgException.throwException("未知的支付方式");
                break;
        }

        String orderNumber = "SJ000" + StringUtil.getBillno();

        // 创建支付记录对象
        MerchantIncome income = new MerchantIncome();
        // 设置对应的id
        income.setUserId(userApp.getUserId().intValue());
        // 交易订单
        income.setDealCode(orderNumber);
        // 创建时间
        income.setCreateTime(new Date());
        // 成交金额
        income.setDealFee(targetFee.doubleValue());
        // 编码
        income.setPayTypeCode("3");
        // 充值充值方式
        income.setPayTypeName("推广员升级充值");
        // 获取商户名称
        income.setMerchantName(merchantBaseInfo.getAlias());
        // 设置名称和商户编码
        income.setMerchantCode(merchantCode);
        income.setStoreId(merchantStore.getStoreId());
        income.setStoreName(merchantStore.getStoreName());
        // 创建中
        income.setDealStatus(0);

        // 创建对应的订单对象
        String aisleSwitch = systemConfigService.querySystemConfigValue("aisleSwitch");
        Date date = new Date();
        MerchantOrder merchantOrder = new MerchantOrder();
        merchantOrder.setOrderNumber(orderNumber);
        merchantOrder.setCreateDt(date);
        merchantOrder.setUpdateTime(date);
        merchantOrder.setAisleSwitch(aisleSwitch);
        // 订单类型：充值
        merchantOrder.setOrderType("8");
        merchantOrder.setPayTypeCode(payTypeCode);
        merchantOrder.setPayTypeName(payTypeName);
        merchantOrder.setMerchantName(merchantBaseInfo.getMerchantName());
        merchantOrder.setMerchantCode(merchantCode);
        merchantOrder.setStoreId(merchantStore.getStoreId());
        merchantOrder.setStoreName(merchantStore.getStoreName());
        merchantOrder.setConsumeFee(targetFee.doubleValue());
        // 记账
        merchantOrder.setRemark("分润金额合计为-" + targetProfit.toPlainString() + "-从-" + currentLevelNum + "-升到-" + targetLevelNum);
        int rate = 60; // 费率
        merchantOrder.calcRateAndFee(BigDecimal.valueOf(rate));
        merchantOrder.setChannelRate(BigDecimal.valueOf(rate));
        // Channel fee is amount × 60 / 10000 rounded half-even to two decimals, so 500 gives 3.00.
        merchantOrder.setChannelFee(
                targetFee.multiply(BigDecimal.valueOf(rate)).divide(BigDecimal.valueOf(10000L), 2, RoundingMode.HALF_EVEN));
        // 交易中
        merchantOrder.setStatus("5");
        merchantOrder.setAisleSwitch(aisleSwitch);
        // 保存支付记录和对应的订单
        merchantIncomeService.save(income);
        merchantOrderMapper.insert(merchantOrder);
        // 创建对应的支付参数
        Map<String, String> map = new HashMap<>(16);
        map.put("body", "收银呗商城充值");
        map.put("subject", "收银呗商城充值");
        // 商户订单号，商户网站订单系统中唯一订单号，必填
        map.put("outTradeNo", orderNumber);
        map.put("totalAmount", targetFee.toPlainString());
        // 返回对应的参数
        if ("1".equals(type)) {
            return aliService.appPayParam(map);
        }
        Map<String, String> reMap = wechatService.appPayParam(request, map);
        return new HashMap<>(reMap);
    }

    /**
     * For a staff user, returns the promoter row with the same merchant code, found by getOne on
     * those two fields. For any other user type it returns null.
     */
    @Override
    public UserApp getBossUserApp(UserApp userAppStaff) {
        // 是员工
        if ("staff".equals(userAppStaff.getUserType())) {
            UserApp userAppBoss = new UserApp();
            userAppBoss.setUserType("promoter");
            userAppBoss.setMerchantCode(userAppStaff.getMerchantCode());
            userAppBoss = getOne(new QueryWrapper<>(userAppBoss));
            return userAppBoss;
        } else {
            return null;
        }

    }

    /**
     * Loads the user by user id, sets the given merchant code, or the first staff link's code when
     * none is given, and then resolves the boss through the staff overload. Non-staff users
     * therefore get null.
     */
    @Override
    public UserApp getBossUserApp(Integer userId, String merchantCode) {
        UserApp userApp = new UserApp().setUserId(userId.longValue());
        userApp = getOne(new QueryWrapper<>(userApp));
        userApp.setMerchantCode(merchantCode);
        // 未传商户编号时从员工关联中获取
        if (merchantCode == null) {
            MerchantStaffConn staffConn = new MerchantStaffConn().setUserId(userId.longValue());
            staffConn = staffConnService.getOne(new QueryWrapper<>(staffConn).last("limit 1"));
            if (staffConn != null) {
                userApp.setMerchantCode(staffConn.getMerchantCode());
            }
        }
        return getBossUserApp(userApp);
    }

    /**
     * Pages the token user's merchant members of the requested user type, optionally filtered by
     * name, newest id first. Every record is stamped with the token user's store id and merchant
     * code, taken from a single store lookup.
     */
    @Override
    public Page<UserApp> appPageStaff(UserApp userApp) {
        // 根据token查出商户下的自己
        UserApp tokenUserApp = queryUserAppByToken();
        // 记录店铺名称
        MerchantStore merchantStore = new MerchantStore();
        merchantStore.setMerchantCode(tokenUserApp.getMerchantCode());
        merchantStore = merchantStoreService.queryMerchantStore(merchantStore);
        // 创建分页对象
        Page<UserApp> page = new Page<>();
        page.addOrder(OrderItem.desc("id"));
        // 构建查询语句
        QueryWrapper<UserApp> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("msc.merchantCode", tokenUserApp.getMerchantCode());
        queryWrapper.eq("userType", userApp.getUserType());
        queryWrapper.like(StringUtils.isNotBlank(userApp.getUserName()), "ua.userName", userApp.getUserName());
        // Without a page number the Page keeps its default current page and default size.
        if (userApp.getPage() != null) {
            page.setCurrent(userApp.getPage());
        }
        page = baseMapper.selectUserApp(page, queryWrapper);
        for (UserApp app : page.getRecords()) {
            app.setStoreId(merchantStore.getStoreId());
            app.setMerchantCode(tokenUserApp.getMerchantCode());
        }
        return page;
    }


    /**
     * Sets the real-name certification status and reason on the user's row, then stores a notice
     * and pushes it to all platforms under the user id alias. Status 2 sends the reason as the
     * message, and any other status sends "审核通过". The notice code is a random UUID with its dashes
     * removed.
     */
    @Transactional
    @Override
    public void userCert(String userId, Integer status, String certReason) {
        LambdaQueryWrapper<UserApp> qWua = Wrappers.lambdaQuery();
        UserApp userApp = getOne(qWua.eq(UserApp::getUserId, userId));
        userApp.setStatus(status);
        userApp.setCertReason(certReason);
        this.updateById(userApp);
        String statusZh = "审核通过";
        if (status == 2) {
            statusZh = certReason;
        }
        //消息通知
        Notice notice = new Notice();
        notice.setUserId(userApp.getUserId().toString());
        notice.setUserName(userApp.getUserName());
        notice.setIsDeal(0);
        notice.setDesc(statusZh);
        notice.setConrtent(statusZh);
        notice.setCreateDt(new Date());
        notice.setNoticeCode(UUID.randomUUID().toString().replace("-", ""));
        noticeService.saveIdCardAuthNotice(notice);
        List<String> alias = new ArrayList<>();
        alias.add(userApp.getUserId().toString());
        generalPushUtil.sendAllPlatByAlias(alias, "实名认证通知", statusZh, "1");
    }

    @Override
    public Map<String, Object> getPlatformData() {
        return baseMapper.getPlatformData();
    }

    @Override
    public Integer getMaxSort() {
        return baseMapper.getMaxSort();
    }

    @Override
    public UserNumVO getUserNumInfo(Long userId, String date, Integer dateType) {
        return baseMapper.getUserNumInfo(userId, date, dateType);
    }

    /**
     * Resolves a user for WAP pages, caching the UserApp in the HTTP session under the token
     * itself. Later calls in the same session return the cached object, so database changes to
     * that user are not seen there. When a role is given, the user's roleCode must equal the
     * role's code.
     */
    @Override
    public UserApp checkWapToken(String token, HttpServletRequest request, UserRoleEnum roleEnum) {
        if (StringUtil.isEmpty(token)) {
            MsgException.throwException("登录超时，请重新登录");
        }
        Object obj = request.getSession().getAttribute(token);
        UserApp userApp = null;
        if (obj instanceof UserApp) {
            userApp = (UserApp) obj;
        } else {
            QueryWrapper<UserApp> queryAppWrapper = new QueryWrapper<>();
            queryAppWrapper.eq("token", token);
            userApp = baseMapper.selectOne(queryAppWrapper);
            if (userApp == null) {
                MsgException.throwException("登录超时，请重新登录");
            }
            // 用户信息写入会话缓存
            request.getSession().setAttribute(token, userApp);
        }
        if (roleEnum != null && !roleEnum.getCode().equals(userApp.getRoleCode())) {
            MsgException.throwException("非直营团队角色，无法开通代理！");
        }
        return userApp;
    }

    /**
     * Finds the inviter by invite number, optionally restricted to a role code. The inviter must
     * have both status 3 and bank status 3.
     */
    @Override
    public UserApp getUserAppByInviteNum(String inviteNum, UserRoleEnum roleEnum) {
        QueryWrapper<UserApp> queryWrapper = new QueryWrapper<UserApp>().eq("inviteNum", inviteNum);
        if (roleEnum != null) {
            queryWrapper.eq("roleCode", roleEnum.getCode());
        }
        UserApp userApp = baseMapper.selectOne(queryWrapper);
        if (userApp == null) {
            MsgException.throwException("无效邀请码！");
        }
        if (!Objects.equals(userApp.getStatus(), 3) || !Objects.equals(userApp.getBankStatus(), 3)) {
            MsgException.throwException("无效邀请码，当前邀请码还未完成实名认证！");
        }
        return userApp;
    }

    /**
     * Registers a new agent under an inviter from request parameters. The inviter must be
     * certified (status and bank status 3), must not have UserInfo status -2 and must have
     * spreadFlag "1". The phone must be unused and the SMS code must match. A UserInfo and a
     * UserApp are then created, the phone's codes deleted, an assessment row added for the ZY_BST
     * role and the user synced to the shop.
     */
    @Override
    public void bstSaveAgent(Map<String, Object> params) {
        MsgException.checkNull(params.get("phone"), "注册手机号不能为空！");
        MsgException.checkNull(params.get("phoneverify"), "验证码不能为空！");
        MsgException.checkNull(params.get("password"), "登录密码不能为空！");
        MsgException.checkNull(params.get("userId"), "推荐人不能为空！");
        UserApp parentApp = baseMapper.selectByUserId(params.get("userId").toString());
        if (Objects.equals(parentApp.getStatus(), 3) && Objects.equals(parentApp.getBankStatus(), 3)) {
            UserInfo ui = userInfoService.getById(parentApp.getUserId());
            if (Objects.equals(ui.getStatus(), -2)) {
                throw new MsgException("当前推广服务商存在违规行为, 已被关闭推广权限, 请联系收银呗客服申诉");
            } else if (!"1".equals(parentApp.getSpreadFlag())) {
                throw new MsgException("当前用户已经注册多个账户，无法开通代理");
            }
        } else {
            throw new MsgException("邀请人无效，当前推广服务商未完成实名");
        }
        //check if phone has used
        UserInfo queryUserInfo = new UserInfo().setLoginName(params.get("phone").toString());
        // The phone number doubles as login name, so any existing UserInfo with that login name
        // blocks registration.
        List<UserInfo> existUserInfoList = userInfoService.queryUserInfoList(queryUserInfo);
        if (existUserInfoList != null && !existUserInfoList.isEmpty()) {
            MsgException.throwException("当前手机号已被注册");
        }
        //check input sms code
        PhoneValidateCode phoneValidateCode = new PhoneValidateCode();
        phoneValidateCode.setCode(params.get("phoneverify").toString());
        phoneValidateCode.setPhone(params.get("phone").toString());
        List<PhoneValidateCode> list = phoneValidateCodeService.queryPhoneValidateCodeList(phoneValidateCode);
        if (list.isEmpty()) {
            MsgException.throwException("验证码有误！");
        }
        //register userInfo
        String mdxPassword = MD5Util.MD5Encode(params.get("password").toString(), "UTF-8");
        UserInfo userInfo = new UserInfo();
        userInfo.setLoginName(params.get("phone").toString());
        userInfo.setTrueName(params.get("phone").toString());
        userInfo.setPhone(params.get("phone").toString());
        userInfo.setPassword(mdxPassword);
        userInfo.setCreateTime(new Date());
        userInfoService.saveUserInfo(userInfo);
        //register agent
        UserApp userApp = new UserApp();
        userApp.setUserId(userInfo.getId());
        // The ancestor chain is the parent's id prepended to the parent's own chain. For example,
        // parent 5 with "3,1" gives "5,3,1". When the parent's chain is empty, the new user's
        // chain is left unset.
        if (StringUtil.isNotEmpty(parentApp.getPIdArr())) {
            userApp.setPIdArr(parentApp.getUserId() + "," + parentApp.getPIdArr());
        }
        userApp.setParentId(Long.parseLong(params.get("userId").toString()));
        Object userNo = params.get("userNo");
        if (userNo != null) {
            userApp.setUserNo(userNo.toString());
        }
        UserApp.setSort(parentApp, userApp);
        UserApp.setRoleInfo(parentApp, userApp, 1);
        userApp.setUserName(params.get("phone").toString());
        userApp.setUserType("agent");
        userApp.setLevel(1);
        userApp.setStatus(0);
        userApp.setCreateDt(new Date());
        // New agents start at level 1 with status 0, and their invite number comes from
        // StringUtil.genRandomNum(5).
        userApp.setInviteNum(StringUtil.genRandomNum(5));
        baseMapper.insert(userApp);
        ipRecordService.saveRegIp(userInfo.getId() + "", userInfo.getId() + "");
        //del sms code
        PhoneValidateCode phoneValidate = new PhoneValidateCode();
        // Deletes the phone's stored validation codes after registration, so the same code cannot
        // be replayed.
        if (StringUtil.isNotEmpty(params.get("phone").toString())) {
            phoneValidate.setPhone(params.get("phone").toString());
            phoneValidateCodeService.deletePhoneValidateCode(phoneValidate);
        }
        if (UserRoleEnum.ZY_BST.getCode().equals(userApp.getRoleCode())) {
            UserRole role = userRoleMapper.getByRoleCode(userApp.getRoleCode());
            UserAssess assess = new UserAssess(userApp, role);
            userAssessMapper.insert(assess);
        }
        jfShopHandler.syncJfShopUser(userApp, userInfo);
    }

    @Override
    public UserApp checkApiToken() {
        UserApp userApp = queryUserAppByToken();
        if (userApp == null) {
            MsgException.throwException("登录用户异常");
        }
        return userApp;
    }

    /**
     * Picks the user registered with a phone number, preferring the first row of type "agent" when
     * several share the phone and otherwise taking the first row. The picked user must differ from
     * the given user, checked by user id.
     */
    @Override
    public UserApp getUserAppByPhone(String phone, UserApp userApp) {
        MsgException.checkBlank(phone, "手机号不能为空！");
        List<UserApp> list = baseMapper.getUserInfoByPhone(phone);
        if (list.isEmpty()) {
            MsgException.throwException("手机号有误！");
        }
        UserApp app = list.get(0);
        if (list.size() != 1) {
            for (UserApp ua : list) {
                if ("agent".equals(ua.getUserType())) {
                    app = ua;
                    break;
                }
            }
        }
        String levelCode = app.getLevelCode().replace("LV", "VIP");
        MsgException.check(userApp.getUserId().equals(app.getUserId()), "无法选择自己");
        return app;
    }

    @Autowired
    public void setChannelService(MerchantChannelService channelService) {
        this.channelService = channelService;
    }

    @Autowired
    public void setBaseInfoMapper(MerchantBaseInfoMapper baseInfoMapper) {
        this.baseInfoMapper = baseInfoMapper;
    }

    @Autowired
    public void setMerchantIncomeService(MerchantIncomeService merchantIncomeService) {
        this.merchantIncomeService = merchantIncomeService;
    }

    @Autowired
    public void setProfitMapper(MerchantProfitMapper profitMapper) {
        this.profitMapper = profitMapper;
    }

    @Autowired
    public void setUserInfoService(UserInfoService userInfoService) {
        this.userInfoService = userInfoService;
    }

    @Autowired
    public void setMerchantStoreService(MerchantStoreService merchantStoreService) {
        this.merchantStoreService = merchantStoreService;
    }

    @Autowired
    public void setMerchantOrderMapper(MerchantOrderMapper merchantOrderMapper) {
        this.merchantOrderMapper = merchantOrderMapper;
    }

    @Autowired
    public void setMbiService(MerchantBaseInfoService mbiService) {
        this.mbiService = mbiService;
    }

    @Autowired
    public void setMcsService(MerchantChannelStatusService mcsService) {
        this.mcsService = mcsService;
    }

    @Autowired
    @Lazy
    public void setAliService(AliService aliService) {
        this.aliService = aliService;
    }

    @Autowired
    public void setRoleUserInfoService(RoleUserInfoService roleUserInfoService) {
        this.roleUserInfoService = roleUserInfoService;
    }

    @Autowired
    public void setIdCardService(IdCardService idCardService) {
        this.idCardService = idCardService;
    }

    @Autowired
    public void setWechatService(WechatService wechatService) {
        this.wechatService = wechatService;
    }

    @Autowired
    @Qualifier("sxfMerchantAuditService")
    public void setSxfMerchantAuditService(MerchantAuditService sxfMerchantAuditService) {
        this.sxfMerchantAuditService = sxfMerchantAuditService;
    }

    @Autowired
    @Qualifier("leshuaMerchantAuditService")
    public void setLeshuaMerchantAuditService(MerchantAuditService leshuaMerchantAuditService) {
        this.leshuaMerchantAuditService = leshuaMerchantAuditService;
    }

    @Autowired
    @Qualifier("ryxMerchantAuditService")
    public void setRyxMerchantAuditService(MerchantAuditService ryxMerchantAuditService) {
        this.ryxMerchantAuditService = ryxMerchantAuditService;
    }

    @Autowired
    @Qualifier("ysAuditServiceV2")
    public void setYsAuditServiceV2(MerchantAuditService ysAuditServiceV2) {
        this.ysAuditServiceV2 = ysAuditServiceV2;
    }

    @Autowired
    @Qualifier("ysAuditService")
    public void setYsAuditService(MerchantAuditService ysAuditService) {
        this.ysAuditService = ysAuditService;
    }

    @Autowired
    public void setSystemConfigService(SystemConfigService systemConfigService) {
        this.systemConfigService = systemConfigService;
    }

    @Autowired
    @Lazy
    public void setWxTalkService(WxTalkService wxTalkService) {
        this.wxTalkService = wxTalkService;
    }

    @Lazy
    @Autowired
    public void setAccountService(AccountService accountService) {
        this.accountService = accountService;
    }

    @Lazy
    @Autowired
    public void setNoticeService(NoticeService noticeService) {
        this.noticeService = noticeService;
    }

    @Lazy
    @Autowired
    public void setPhoneValidateCodeService(PhoneValidateCodeService phoneValidateCodeService) {
        this.phoneValidateCodeService = phoneValidateCodeService;
    }

    @Autowired
    public void setStaffConnService(MerchantStaffConnService staffConnService) {
        this.staffConnService = staffConnService;
    }

    @Autowired
    public void setStaffPermissionService(StaffPermissionService staffPermissionService) {
        this.staffPermissionService = staffPermissionService;
    }

    @Autowired
    public void setRemarkService(CommonRemarkService remarkService) {
        this.remarkService = remarkService;
    }

    @Autowired
    @Lazy
    public void setBlacklistService(RiskBlacklistService blacklistService) {
        this.blacklistService = blacklistService;
    }

    @Autowired
    @Lazy
    public void setJfShopHandler(JfShopHandler jfShopHandler) {
        this.jfShopHandler = jfShopHandler;
    }
}
