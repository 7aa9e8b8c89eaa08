/*
 * Serves the /userApp REST endpoints of a merchant and agent app. They cover staff accounts,
 * real-name and bank card verification, merchant onboarding through several channel services, OCR
 * of ID cards, business licences and bank cards, promotion and team lists, and profit, withdrawal
 * and rate summaries. Many handlers first resolve the caller with
 * userAppService.queryUserAppByToken, then either delegate to one service or build a Map from a
 * chain of sum queries and wrap it with ResultGenerator. Access checks compare the token user with
 * the target's userId, parentId, agentStaffId or merchantCode. Throughout the file, a UserInfo row
 * is looked up by an id equal to UserApp.userId.
 */
package cn.lorrilia.platform.controller;

import cn.hutool.core.util.DesensitizedUtil;
import cn.lorrilia.platform.IdCardCacheService;
import cn.lorrilia.platform.ali.AliService;
import cn.lorrilia.platform.annotation.OpLog;
import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.baidu.BaiduOCRService;
import cn.lorrilia.platform.cash.CashService;
import cn.lorrilia.platform.dto.AliMerchantAuditDTO;
import cn.lorrilia.platform.dto.BankInfoDTO;
import cn.lorrilia.platform.dto.CertificationDTO;
import cn.lorrilia.platform.dto.MerchSearchDTO;
import cn.lorrilia.platform.dto.MerchantDTO;
import cn.lorrilia.platform.dto.WechatMerchantAuditDTO;
import cn.lorrilia.platform.entity.IdCardCache;
import cn.lorrilia.platform.entity.Level;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantRate;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.SystemConfig;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.leshua.ExpandDto;
import cn.lorrilia.platform.leshua.LeshuaMerchantAuditDTO;
import cn.lorrilia.platform.leshua.LeshuaParam;
import cn.lorrilia.platform.leshua.LeshuaService;
import cn.lorrilia.platform.leshua.impl.LeshuaMerchantAuditService;
import cn.lorrilia.platform.level.LevelService;
import cn.lorrilia.platform.mapper.MerchantImageMapper;
import cn.lorrilia.platform.mapper.MerchantOrderMapper;
import cn.lorrilia.platform.mapper.MerchantRateMapper;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantBankCard.MerchantBankCardService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.merchantProfit.MerchantProfitService;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.systemInfo.SystemInfoService;
import cn.lorrilia.platform.user.UserProfitService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.FixedData;
import cn.lorrilia.platform.util.ImageUtils;
import cn.lorrilia.platform.util.MD5Util;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.BankCardInfoVO;
import cn.lorrilia.platform.vo.BankCardVO;
import cn.lorrilia.platform.vo.IdCardVO;
import cn.lorrilia.platform.vo.MerchSummaryVO;
import cn.lorrilia.platform.vo.UserAppVO;
import cn.lorrilia.platform.wechat.WechatService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.gson.reflect.TypeToken;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/userApp")
@Transactional
@Api(value = "UserApp控制类", tags = "UserApp接口")
public class UserAppController {
    /**
     * Written to only once, when a channel merchant query succeeds and its auditInfo is printed.
     */
    private static final Logger log = LoggerFactory.getLogger(UserAppController.class);

    /**
     * Twenty final collaborators, each assigned exactly once by the constructor at the end of the
     * class, so they are set before any request is served.
     */
    private final AccountService accountService;
    private final UserAppService userAppService;
    private final MerchantStoreService merchantStoreService;
    private final MerchantBaseInfoService merchantBaseInfoService;
    private final MerchantImageMapper merchantImageMapper;
    private final UserInfoService userInfoService;
    private final SystemConfigService systemConfigService;
    private final MerchantOrderService merchantOrderService;
    private final CashService cashService;
    private final LevelService levelService;
    private final SystemInfoService systemInfoService;
    private final LeshuaService leshuaService;
    private final LeshuaMerchantAuditService leshuaMerchantAuditService;
    private final MerchantBankCardService merchantBankCardService;
    private final AliService aliService;
    private final BaiduOCRService baiduOCRService;
    private final MerchantProfitService merchantProfitService;
    private final MerchantOrderMapper merchantOrderMapper;
    private final MerchantRateMapper merchantRateMapper;
    private final WechatService wechatService;

    @Autowired
    @Lazy
    private IdCardCacheService idCardCacheService;
    /**
     * Field-injected after construction, unlike the final fields. It is read only by
     * pageSubTeamData.
     */
    @Autowired
    private UserProfitService userProfitService;
    /**
     * Not final, because the setter at the bottom of the class assigns it after construction,
     * through a lazy proxy.
     */
    private MerchantChannelStatusService mcsService;


    private static String keyStoreUrl = "/home/appuser/resources/wechatCert/apiclient_cert.p12";


    /**
     * Sets only propertyKey on an example entity, so QueryWrapper(entity) matches on that single
     * column. The matching SystemConfig row is returned as the data.
     */
    @GetMapping("/postageImg")
    public Result<Object> getPostageImg() {
        SystemConfig entity = new SystemConfig();
        entity.setPropertyKey("yunfei");

        SystemConfig result = systemConfigService.getOne(new QueryWrapper<>(entity));

        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 返回分页后的数据
     *
     * @return 返回客户对象的JSON数据
     */
    @PostMapping("/getPageUser")
    @ApiOperation(tags = {"页面-员工", "页面-选择员工"}, value = "获取全部", notes = "返回分页过后的数据", httpMethod = "POST")
    public Result<Object> list(@RequestBody UserApp userApp) {
        // 判断传参是否错误
        MsgException.checkNull(userApp, "参数错误");
        // userType is required, but filtering and paging happen inside appPageStaff. The
        // MyBatis-Plus Page is copied into PageInfo in the order total, pages, current, size,
        // records, and returned under the key "pager".
        MsgException.checkBlank(userApp.getUserType(), "没有员工类型参数！");

        Map<String, Object> result = new HashMap<>(16);

        Page<UserApp> page = userAppService.appPageStaff(userApp);
        PageInfo<UserApp> data = new PageInfo<UserApp>(page.getTotal(), page.getPages()
                , page.getCurrent(), page.getSize(), page.getRecords());

        result.put("pager", data);

        return ResultGenerator.genSuccessResult(result);
    }


    /**
     * 根据用户id删除用户以及对应的userInfo信息
     *
     * @param userId
     * @return Result
     */
    @GetMapping("/deleteStaff")
    @ApiOperation(value = "删除员工", notes = "删除员工", httpMethod = "GET")
    public Result<Object> deleteStaff(@RequestParam String userId) {
        // Long.valueOf throws NumberFormatException for a non-numeric userId. That is the only
        // exception caught here: the transaction is marked rollback-only and a generic failure is
        // returned. Any other exception propagates.
        try {
            MsgException.checkBlank(userId, "请传入用户Id");
            UserApp userApp = new UserApp();
            userApp.setUserId(Long.valueOf(userId));
            // 查询用户信息是否存在
            List<UserApp> queryUserAppList = userAppService.queryUserAppList(userApp);
            // When the lookup returns several rows, only the first is checked and deleted.
            MsgException.checkBlank(queryUserAppList, "无此用户");
            userApp = queryUserAppList.get(0);
            // Only rows whose userType is exactly "staff" can be removed here; agent staff and
            // every other type are refused.
            if (!"staff".equals(userApp.getUserType())) {
                return ResultGenerator.genFailResult("该用户不属于员工");
            }
            // Keeps the caller inside their own merchant. The target must share the token user's
            // merchantCode, or the request fails before anything is deleted.
            if (!sameMerchant(userAppService.queryUserAppByToken(), userApp.getUserId())) {
                return ResultGenerator.genFailResult("员工信息错误！");
            }
            // 删除员工
            userAppService.removeById(userApp.getId());
            // The UserApp row is removed by its primary key id, while the UserInfo row is
            // addressed by the userId value. Both deletes run in the same transaction.
            UserInfo userInfo = new UserInfo();
            userInfo.setId(Long.valueOf(userId));
            userInfoService.deleteUserInfo(userInfo);

            return ResultGenerator.genSuccessResult();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResultGenerator.genFailResult("删除失败");
        }
    }

    /**
     * Returns true when appGetOne finds a joined row with ua.userId equal to the given user and
     * msc.merchantCode equal to the token user's merchant code. The ua and msc aliases must match
     * the SQL behind appGetOne. deleteStaff, delete and updateStaffInfo all rely on it.
     */
    private boolean sameMerchant(UserApp tokenUserApp, Long userId) {
        QueryWrapper<Object> qWrapper = new QueryWrapper<>();
        qWrapper.eq("ua.userId", userId)
                .eq("msc.merchantCode", tokenUserApp.getMerchantCode());
        return userAppService.appGetOne(qWrapper) != null;
    }

    /**
     * 添加员工 比如客服 审核人员）
     *
     * @param userApp
     * @return Result
     */
    @PostMapping("/saveStaffInfo")
    @ApiOperation(value = "添加员工", notes = "添加新的数据", httpMethod = "POST")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "UserApp", value = "待添加的UserApp实例",
                    paramType = "body", dataType = "UserApp", required = true)
            }
    )
    public Result<Object> add(@RequestBody @Valid UserApp userApp) {
        // Beyond the bean validation triggered by @Valid, every rule for creating the staff
        // account lives in appSaveStaffInfo.
        userAppService.appSaveStaffInfo(userApp);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 添加员工 比如客服 审核人员）
     *
     * @param userApp
     * @return Result
     */
    @PostMapping("/saveAgentStaff")
    @ApiOperation(value = "添加员工", notes = "添加新的数据", httpMethod = "POST")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "UserApp", value = "待添加的UserApp实例",
                    paramType = "body", dataType = "UserApp", required = true)
            }
    )
    public Result<Object> saveAgentStaff(@RequestBody @Valid UserApp userApp) {
        // Makes the same appSaveStaffInfo call as add. The two endpoints differ only in their
        // path, so any difference in behaviour has to come from the UserApp body.
        userAppService.appSaveStaffInfo(userApp);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 删除单个对象
     *
     * @return Result
     */
    @DeleteMapping("/{id}")
    @ApiOperation(value = "删除数据", notes = "根据id删除数据", httpMethod = "DELETE")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "id", value = "查询的id实例",
                    paramType = "path", dataType = "Integer", required = true)
            }
    )
    public Result<Object> delete(@PathVariable Long id) {
        // id is the UserApp primary key, not userId. A missing row and a row from another merchant
        // return the same message, so a caller cannot tell the two cases apart.
        UserApp target = userAppService.getById(id);
        if (target == null || !sameMerchant(userAppService.queryUserAppByToken(), target.getUserId())) {
            return ResultGenerator.genFailResult("员工信息错误！");
        }
        userAppService.removeById(id);

        return ResultGenerator.genSuccessResult();
    }

    /**
     * 用户实名认证 将实名认证信息存在MerchantBankCard
     *
     * @param certificationDTO 用户实名认证的对象实例
     * @return Result
     */
    @PostMapping("/realNameAudit")
    @ApiOperation(value = "实名认证", notes = "用户实名认证  将实名认证信息存在MerchantBankCard", httpMethod = "POST")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "UserApp", value = "认证UserApp实例",
                    paramType = "body", dataType = "UserApp", required = true)
            }
    )
    public Result<Object> realNameAudit(@RequestBody @Valid CertificationDTO certificationDTO) {
        try {
            // Only NumberFormatException is turned into a failure Result with a manual rollback.
            // Any other runtime exception from realNameAudit propagates, and the transaction rolls
            // back on its own.
            accountService.realNameAudit(certificationDTO);

            return ResultGenerator.genSuccessResult();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResultGenerator.genFailResult("系统繁忙，请稍后再试");
        }
    }

    /**
     * 用户银行卡认证
     *
     * @param bankInfoDTO
     * @return Result
     */
    @PostMapping("/banCardAudit")
    @ApiOperation(value = "银行卡认证", notes = "用户银行卡认证", httpMethod = "POST")
    public Result<Object> banCardAudit(@RequestBody @Valid BankInfoDTO bankInfoDTO) {
        // There is no try block here. A failed bank card check must surface as an exception from
        // bankcardAudit, because this line always answers with the success message and null data.
        accountService.bankcardAudit(bankInfoDTO);


        return ResultGenerator.genSuccessResult("认证成功", null);

    }


    /**
     * 乐刷进件查询
     *
     * @param merchantId
     * @return Result
     */
    @PostMapping("/leshuajinjianQuery")
    @ApiOperation(value = "乐刷进件查询", notes = "乐刷进件查询", httpMethod = "POST")
    public Result<Object> leshuajinjianQuery(String merchantId) {
        // merchantId is bound from a query or form parameter, not from the JSON body. It is sent
        // as the only field of the request to the info_qry path under
        // LeshuaParam.getREGISTERURL().
        JSONObject data = new JSONObject();
        data.put("merchantId", merchantId);

        Result<Object> result = leshuaService.requestApi(LeshuaParam.getREGISTERURL() + "/merchant/info_qry", data);
        // Only when respCode equals the fixed code is the data cast to JSONObject and its
        // auditInfo logged. The channel's Result is returned unchanged in every case.
        if ("000000".equals(result.getRespCode())) {
            JSONObject respData = (JSONObject) result.getData();
            JSONObject auditInfo = respData.getJSONObject("auditInfo");
            log.info(auditInfo.toJSONString());
        }

        return result;
    }

    /**
     * 修改头像
     *
     * @param userApp
     * @return Result
     */
    @PostMapping("/updateLogo")
    @ApiOperation(value = "修改用户头像", notes = "修改用户头像", httpMethod = "POST")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "UserApp", value = "认证UserApp实例",
                    paramType = "body", dataType = "UserApp", required = true)
            }
    )
    public Result<Object> updateLogo(@RequestBody UserApp userApp) {
        // userId is required. The first UserApp found for it is the row that gets updated.
        if (StringUtil.isEmpty(userApp.getUserId())) {
            return ResultGenerator.genFailResult("userId参数不存在！");
        }
        UserApp queryUserApp = new UserApp();
        queryUserApp.setUserId(userApp.getUserId());

        List<UserApp> queryUserAppList = userAppService.queryUserAppList(queryUserApp);
        MsgException.checkBlank(queryUserAppList, "查无此人！");

        queryUserApp = queryUserAppList.get(0);

        // A fresh entity carrying only id and logo is passed to updateById. Under MyBatis-Plus's
        // default non-null update strategy, only the logo column changes and the other columns of
        // the row keep their values.
        UserApp updateUserApp = new UserApp();
        updateUserApp.setId(queryUserApp.getId());
        updateUserApp.setLogo(userApp.getLogo());

        userAppService.updateById(updateUserApp);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 通过UserId查询用户详情
     *
     * @return cn.lorrilia.platform.api.Result<java.lang.Object>
     */
    @PostMapping("/queryUserAppByUserId")
    @ApiOperation(tags = {"页面-对账", "页面-我的"}, value = "查询用户详情", notes = "通过UserId查询用户信息", httpMethod = "POST")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "UserApp", value = "查询的UserApp",
                    paramType = "body", required = true, dataType = "UserApp")
            })
    public Result<Object> queryUserAppByUserId() {
        // The body described in the Swagger annotations is not read. The caller's data comes
        // entirely from the token.
        UserApp result = userAppService.queryUserBaseInfoByToken();

        // Every "T" in the level code becomes "VIP", so "T3" is returned as "VIP3". The change is
        // made on the returned object only and is not saved.
        if (result.getLevelCode() != null) {
            result.setLevelCode(result.getLevelCode().replace("T", "VIP"));
        }
        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 通过UserId查询员工详情
     *
     * @return cn.lorrilia.platform.api.Result<java.lang.Object>
     */
    @PostMapping("/queryStaffDetailUserId")
    @ApiOperation(value = "查询员工详情", notes = "通过UserId查询员工信息", httpMethod = "POST")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "UserApp", value = "查询的UserApp",
                    paramType = "body", required = true, dataType = "UserApp")
            })
    public Result<Object> queryStaffDetailUserId(@RequestBody UserApp userApp) {
        // The token user is loaded first because its merchantCode limits the staff lookup below.
        UserApp tokenUserApp = userAppService.queryUserAppByToken();
        if (StringUtil.isEmpty(userApp.getUserId())) {
            return ResultGenerator.genFailResult("请传入userId");
        }

        // Applies the same merchant scope as sameMerchant, but returns the row itself so its
        // storeId can be used.
        QueryWrapper<Object> qWrapper = new QueryWrapper<>();
        UserApp queryUserApp = new UserApp();
        qWrapper.eq("ua.userId", userApp.getUserId())
                .eq("msc.merchantCode", tokenUserApp.getMerchantCode());
        queryUserApp.setUserId(userApp.getUserId());

        userApp = userAppService.appGetOne(qWrapper);
        MsgException.checkNull(userApp, "员工信息错误！");
        // Starts as a blank MerchantStore. It is replaced by the first store matching the staff
        // member's storeId when one is found, so the staff member has no storeId or no store
        // matches, the blank instance reaches the check below.
        MerchantStore queryMerchantStore = new MerchantStore();
        if (StringUtil.isNotEmpty(userApp.getStoreId())) {
            queryMerchantStore.setStoreId(userApp.getStoreId());
            List<MerchantStore> queryMerchantStoreList = merchantStoreService.queryMerchantStoreList(queryMerchantStore);
            if (queryMerchantStoreList != null && !queryMerchantStoreList.isEmpty()) {
                queryMerchantStore = queryMerchantStoreList.get(0);
            }
        }
        // Decided by StringUtil.isEmpty on the MerchantStore object. The blank instance from above
        // is what this check examines when no store was found.
        if (StringUtil.isEmpty(queryMerchantStore)) {
            return ResultGenerator.genFailResult("无门店信息！");
        }

        // Both objects are returned side by side under the keys "userApp" and "merchantStore".
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("userApp", userApp);
        resultMap.put("merchantStore", queryMerchantStore);
        return ResultGenerator.genSuccessResult(resultMap);
    }

    /**
     * 生成推广分享分润数据统计
     *
     * @param userId 当前用户Id
     * @return cn.lorrilia.platform.api.Result<java.lang.Object>
     */
    @GetMapping("/generaRhare")
    @ApiOperation(tags = "页面-收益", value = "商户推广分润数据统计", httpMethod = "GET")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "userId", value = "当前用户Id",
                    paramType = "query", required = true, dataType = "Integer")
            })
    public Result<Object> generaShare(@RequestParam Long userId) {
        // The target user is loaded first, so an unknown userId fails with "用户信息错误" before the
        // ownership check runs.
        UserApp queryUserApp = new UserApp();
        queryUserApp.setUserId(userId);
        List<UserApp> queryUserAppList = userAppService.queryUserAppList(queryUserApp);
        MsgException.checkBlank(queryUserAppList, "用户信息错误");
        queryUserApp = queryUserAppList.get(0);
        // Only the logged-in user can read their own figures. Any other userId is refused, even
        // one from the same merchant.
        if (!userId.equals(userAppService.queryUserAppByToken().getUserId())) {
            return ResultGenerator.genFailResult("您无权访问该界面");
        }
        // The level is copied onto the example Level used for the lookup. A user without a level
        // skips the whole calculation and falls through to the refusal at the end.
        Level currLevel = new Level();
        currLevel.setLevel(queryUserApp.getLevel());
        // 判断当前用户的等级
        if (StringUtil.isNotEmpty(queryUserApp.getLevel())) {
            // The user's level must exist in the level table, or the request stops with "推广信息错误！".
            List<Level> queryLevelList = levelService.queryLevelList(currLevel);
            MsgException.checkBlank(queryLevelList, "推广信息错误！");
            currLevel = queryLevelList.get(0);
            Double currRate = currLevel.getRate();
            Level nextLevel = new Level();
            nextLevel.setLevel(queryUserApp.getLevel() + 1);
            nextLevel = levelService.queryLevel(nextLevel);
            Double nextRate = 0.00;
            // A missing next level leaves nextRate at 0.00.
            if (nextLevel != null) {
                nextRate = nextLevel.getRate();
            }

            Double totalShareMoneyToday = 0.00;//团队分润当天
            Double totalAccumulateShareMoney = 0.00;//累积分润总额
            Double merchantShareMoneyToday = 0.00;//商户分润当天
            Double merchantShareMoneyHistory = 0.00;//商户分润历史
            Double allowCashMoney = 0.00;//可提现余额
            Double noCashMoney = 0.00;//未提现余额
            Double cashedMoney = 0.00;//已提现余额

            Map<String, Object> queryMap = new HashMap<>();

            // Agent staff are matched on agentStaffId in the profit table, and every other user
            // type on userId.
            if ("agent_staff".equals(queryUserApp.getUserType())) {
                queryMap.put("agentStaffId", userId);
            } else {
                queryMap.put("userId", userId);
            }
            // queryMap is reused for four sums, so each put adds to the filters of every later
            // query. The order of puts matters: status=1, then startTime, then retype, then
            // startTime cleared and endTime set.
            queryMap.put("status", 1);
            totalAccumulateShareMoney = merchantProfitService.queryMerchantProfitSumPrice(queryMap);//累积分润总额
            if (totalAccumulateShareMoney == null) {
                totalAccumulateShareMoney = 0.00;
            }

            // Adds startTime = start of today on top of status=1, so this sum covers today's
            // profit only.
            queryMap.put("startTime", DateUtils.getDayBegin());//团队分润当天
            totalShareMoneyToday = merchantProfitService.queryMerchantProfitSumPrice(queryMap);
            if (totalShareMoneyToday == null) {
                totalShareMoneyToday = 0.00;
            }

            // Adds retype "1" while keeping today's startTime, narrowing today's sum further.
            queryMap.put("retype", "1");//商户分润当天
            merchantShareMoneyToday = merchantProfitService.queryMerchantProfitSumPrice(queryMap);
            if (merchantShareMoneyToday == null) {
                merchantShareMoneyToday = 0.00;
            }

            // Keeps status and retype, clears startTime and sets endTime to the start of today,
            // giving the sum from before today.
            queryMap.put("startTime", null);//商户分润历史,当天以前的所有数据
            queryMap.put("endTime", DateUtils.getDayBegin());
            merchantShareMoneyHistory = merchantProfitService.queryMerchantProfitSumPrice(queryMap);
            if (merchantShareMoneyHistory == null) {
                merchantShareMoneyHistory = 0.00;
            }

            // 已提现余额
            cashedMoney = cashService.sumMerchantSuccessCash(userId);
            // A null sum from the cash service, such as when there are no withdrawals, is treated
            // as 0.
            if (cashedMoney == null) {
                cashedMoney = 0.00;
            }

            // 未提现余额
            noCashMoney = totalShareMoneyToday;

            // 可提现余额: 累计的分润收益 - 已提现余额 - 未提现余额
            allowCashMoney = (totalAccumulateShareMoney - cashedMoney) - noCashMoney;


            // Values go out as BigDecimal through StringUtil.bigDecimal. For example, total 100,
            // cashed 30 and today 10 give allowCashMoney = (100 - 30) - 10 = 60.
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("totalShareMoneyToday", StringUtil.bigDecimal(totalShareMoneyToday));
            resultMap.put("totalAccumulateShareMoney", StringUtil.bigDecimal(totalAccumulateShareMoney));
            resultMap.put("merchantShareMoneyToday", StringUtil.bigDecimal(merchantShareMoneyToday));
            resultMap.put("merchantShareMoneyHistory", StringUtil.bigDecimal(merchantShareMoneyHistory));
            // Each figure is derived by subtraction. With today 10 and merchantToday 4, the
            // next-tier amount for today is 6. With total 100, merchantHistory 50 and today 10,
            // the history figure is (100 - 50) - 10 = 40.
            resultMap.put("nextMerchantShareMoneyToday", StringUtil.bigDecimal((totalShareMoneyToday - merchantShareMoneyToday)));
            resultMap.put("nextMerchantShareMoneyHistory", StringUtil.bigDecimal((totalAccumulateShareMoney - merchantShareMoneyHistory) - totalShareMoneyToday));
            // allowCashMoney is the only value converted with RoundingMode.DOWN, so it is never
            // rounded up past the computed balance.
            resultMap.put("allowCashMoney", StringUtil.bigDecimal(allowCashMoney, RoundingMode.DOWN));
            resultMap.put("noCashMoney", StringUtil.bigDecimal(noCashMoney));
            resultMap.put("cashedMoney", StringUtil.bigDecimal(cashedMoney));
            return ResultGenerator.genSuccessResult(resultMap);
        }
        // Reached only when the user's level is empty.
        return ResultGenerator.genFailResult("您无权访问该界面");
    }

    /**
     * 通过userId修改员工信息以及对应的userInfo表中的信息
     *
     * @param userApp
     * @return Result
     */
    @PostMapping("/updateStaffInfo")
    @ApiOperation(value = "修改员工信息", notes = "修改员工的数据", httpMethod = "POST")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "UserApp", value = "待修改的UserApp实例",
                    paramType = "body", dataType = "UserApp", required = true)
            }
    )
    public Result<Object> updateStaffInfo(@RequestBody @Valid UserApp userApp) {
        // userId is required. It locates the staff member, whose first matching row is the one
        // updated.
        if (StringUtil.isEmpty(userApp.getUserId())) {
            return ResultGenerator.genFailResult("无用户Id");
        }
        UserApp queryUserApp = new UserApp();
        queryUserApp.setUserId(userApp.getUserId());
        List<UserApp> queryUserAppList = userAppService.queryUserAppList(queryUserApp);
        MsgException.checkBlank(queryUserAppList, "无用户信息！");
        queryUserApp = queryUserAppList.get(0);
        UserApp tokenUserApp = userAppService.queryUserAppByToken();
        // The update is allowed in three cases: the caller edits their own account, the caller is
        // the parent of an agent_staff target, or the target belongs to the caller's merchant. If
        // none holds, the reply is the same "no user" message as for a missing row.
        if (!tokenUserApp.getUserId().equals(queryUserApp.getUserId())
                && !(tokenUserApp.getUserId().equals(queryUserApp.getParentId()) && "agent_staff".equals(queryUserApp.getUserType()))
                && !sameMerchant(tokenUserApp, queryUserApp.getUserId())) {
            return ResultGenerator.genFailResult("无用户信息！");
        }

        // A fresh entity carrying only id and the editable fields is used, so the update touches
        // only these columns and leaves level, parent and type alone.
        UserApp updateUserApp = new UserApp();
        updateUserApp.setId(queryUserApp.getId());
        updateUserApp.setLoginName(userApp.getLoginName());
        updateUserApp.setUserName(userApp.getUserName());
        updateUserApp.setPhone(userApp.getPhone());
        updateUserApp.setPassword(userApp.getPassword());
        updateUserApp.setStoreId(userApp.getStoreId());
        updateUserApp.setStoreName(userApp.getStoreName());
        // The matching UserInfo row is addressed by the UserApp's userId and kept in step with
        // loginName, phone and storeId.
        UserInfo updateUserInfo = new UserInfo();
        updateUserInfo.setId(queryUserApp.getUserId());
        updateUserInfo.setLoginName(userApp.getLoginName());
        // UserInfo stores the MD5 digest of the submitted password, encoded as UTF-8.
        updateUserInfo.setPassword(MD5Util.MD5Encode(userApp.getPassword(), "utf-8"));
        updateUserInfo.setPhone(userApp.getPhone());
        updateUserInfo.setStoreId(userApp.getStoreId());

        // Both updates run in the same transaction, so a failure in the second one also rolls back
        // the first.
        userInfoService.updateUserInfo(updateUserInfo);
        userAppService.updateById(updateUserApp);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 用户进件
     *
     * @return Result
     */
    @OpLog(opCode = "APP_AUDIT_REQ", opName = "商户请求进件", opDetail = "商户请求进件")
    @PostMapping("/merchantAudit")
    @ApiOperation(value = "通用进件", notes = "通用进件", httpMethod = "POST")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "paramJson", value = "进件数据",
                    paramType = "body", dataType = "JSONObject", required = true)
            }
    )
    public Result<Object> merchantAudit() {
        // No arguments are passed. Everything, including which user's data is submitted, is
        // decided inside merchantAuditReq.
        userAppService.merchantAuditReq();

        return ResultGenerator.genSuccessResult("进件请求成功，等待后台审核");
    }

    /**
     * 用户进件
     *
     * @return Result
     */
    @PostMapping("/editMerchantAudit")
    @ApiOperation(value = "通用进件", notes = "通用进件", httpMethod = "POST")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "paramJson", value = "进件数据",
                    paramType = "body", dataType = "JSONObject", required = true)
            }
    )
    public Result<Object> editMerchantAudit(String userId) throws Exception {
        // userId comes from a request parameter. Checked exceptions thrown by editMerchantAudit
        // propagate out of the handler.
        userAppService.editMerchantAudit(userId);

        return ResultGenerator.genSuccessResult("进件请求成功");
    }

    /**
     * 乐刷进件
     *
     * @return Result
     */
    @PostMapping("/leshuaMerchantAudit")
    @ApiOperation(value = "乐刷进件", notes = "乐刷进件", httpMethod = "POST")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "LeshuaMerchantAuditDTO", value = "LeshuaMerchantAuditDTO",
                    paramType = "LeshuaMerchantAuditDTO", dataType = "LeshuaMerchantAuditDTO", required = true)
            }
    )
    public Result<Object> leshuaMerchantAudit(@RequestBody LeshuaMerchantAuditDTO leshuaMerchantAuditDTO) throws Exception {
        // Only userId is read from the DTO, and the fixed flag true is passed along with it.
        leshuaMerchantAuditService.merchantAudit(leshuaMerchantAuditDTO.getUserId(), true);

        return ResultGenerator.genSuccessResult("进件成功");
    }

    /**
     * 微信进件
     *
     * @param wechatMerchantAuditDTO 微信进件实例dto
     * @return Result
     */
    @PostMapping("/wechatMerchantAudit")
    @ApiOperation(value = "微信进件", notes = "微信进件", httpMethod = "POST")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "AliMerchantAuditDTO", value = "AliMerchantAuditDTO实例",
                    paramType = "AliMerchantAuditDTO", dataType = "AliMerchantAuditDTO", required = true)
            }
    )
    public Result<Object> wechatMerchantAudit(@RequestBody WechatMerchantAuditDTO wechatMerchantAuditDTO) {
        // The whole DTO is handed to wechatService. A failure has to come back as an exception,
        // since this line always returns the success message.
        wechatService.wechatMerchantAudit(wechatMerchantAuditDTO);
        return ResultGenerator.genSuccessResult("微信进件成功");
    }

    /**
     * 支付宝进件
     *
     * @param aliMerchantAuditDTO 支付宝进件实例dto
     * @return Result
     */
    @PostMapping("/aliMerchantAudit")
    @ApiOperation(value = "支付宝进件", notes = "支付宝进件", httpMethod = "POST")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "AliMerchantAuditDTO", value = "AliMerchantAuditDTO实例",
                    paramType = "AliMerchantAuditDTO", dataType = "AliMerchantAuditDTO", required = true)
            }
    )
    public Result<?> aliMerchantAudit(@RequestBody AliMerchantAuditDTO aliMerchantAuditDTO) {
        // Always throws MsgException, so this endpoint never succeeds and never reads the DTO.
        throw new MsgException("暂不支持该接口");
    }


    /**
     * 获取上传身份证信息
     *
     * @param imgUrl    身份证照片URL地址
     * @param idCardSide front/back front：身份证含照片的一面；back：身份证带国徽的一面
     * @return cn.lorrilia.platform.api.Result
     */
    @GetMapping("/idCardOCR")
    @ApiOperation(value = "OCR识别身份证信息", notes = "OCR识别身份证信息", httpMethod = "GET")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "imgUrl", value = "图片URL",

                    paramType = "imgUrl", dataType = "imgUrl", required = true),
                    @ApiImplicitParam(
                            name = "idCardSide", value = "front/back front：身份证含照片的一面；back：身份证带国徽的一面",
                            paramType = "idCardSide", dataType = "idCardSide", required = true)
            })
    public Result getIdCardInfo(@RequestParam String imgUrl, @RequestParam String idCardSide) {
        //  判断上传身份证正反面
        if (!"front".equals(idCardSide) && !"back".equals(idCardSide)) {
            // idCardSide must be exactly "front" or "back", because it is copied verbatim into the
            // id_card_side form field sent to the OCR service.
            return ResultGenerator.genFailResult("上传错误 ,请稍后再试");
        }
        // The access token is fetched before the try block, so a failure here is not converted
        // into the "识别错误" reply below.
        String accessToken = baiduOCRService.getAuth();
        String idCardOCRUrl = ParametersUtil.idCardOCRUrl;
        try {
            // The image is read from imgUrl and Base64-encoded, then URL-encoded because it
            // travels in an application/x-www-form-urlencoded style parameter string.
            String imgStr = ImageUtils.image2Base64(imgUrl);
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");

            String params = "id_card_side=" + idCardSide + "&image=" + imgParam;

            String info = baiduOCRService.getInfo(idCardOCRUrl, accessToken, params);

                // A known bad image_status returns its own message. Any other value, including a
                // missing one, falls through to field extraction.
                JSONObject parseObject = JSONObject.parseObject(info);
                String imageStatus = parseObject.getString("image_status");
                if ("reversed_side".equals(imageStatus)){
                return ResultGenerator.genFailResult("身份证正反面颠倒");
                }else if ("non_idcard".equals(imageStatus)){
                return ResultGenerator.genFailResult("上传的图片中不包含身份证");
                }else if ("blurred".equals(imageStatus)){
                return ResultGenerator.genFailResult("身份证模糊");
                }else if ("other_type_card".equals(imageStatus)){
                return ResultGenerator.genFailResult("其他类型证照");
                }else if ("over_exposure".equals(imageStatus)){
                return ResultGenerator.genFailResult("身份证关键字段反光或过曝");
                }else if ("over_dark".equals(imageStatus)){
                return ResultGenerator.genFailResult("身份证欠曝（亮度过低）");
                }else if ("unknown".equals(imageStatus)){
                return ResultGenerator.genFailResult("未知状态");
                }
            // A response without words_result, or without one of the fields read below, throws a
            // NullPointerException that the catch block turns into the generic failure.
            JSONObject jsonObject = JSON.parseObject(info).getJSONObject("words_result");
            // Caching happens only when a 姓名 field was recognised. The certificate number is then
            // the lookup key.
            if (jsonObject.getJSONObject("姓名") != null) {
                IdCardCache idCardCache = new IdCardCache();
                idCardCache.setCertNo(jsonObject.getJSONObject("公民身份号码").getString("words"));
                // An existing cache row with the same certNo is left untouched. Only a new number
                // inserts name, address and the image URL.
                IdCardCache existData = idCardCacheService.getOne(new QueryWrapper<>(idCardCache));
                if (existData == null) {
                    idCardCache.setName(jsonObject.getJSONObject("姓名").getString("words"));
                    idCardCache.setAddress(jsonObject.getJSONObject("住址").getString("words"));
                    idCardCache.setImgPositive(imgUrl);
                    idCardCacheService.save(idCardCache);

                }
            }

            // The raw OCR response string is returned, not the parsed object, so the client parses
            // it again.
            return ResultGenerator.genSuccessResult(info);
        } catch (Exception e) {
            // Any exception, including an I/O failure reading the image, marks the transaction
            // rollback-only, so a cache insert from this request is undone.
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResultGenerator.genFailResult("识别错误，请稍后再试");
        }
    }

    /**
     * 获取上传营业执照信息
     *
     * @param imgUrl 营业执照照片URL地址
     * @return cn.lorrilia.platform.api.Result
     */
    @GetMapping("/licenseOCR")
    @ApiOperation(tags = "页面-营业执照", value = "OCR识别营业执照信息", notes = "OCR识别营业执照信息", httpMethod = "GET")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "imgUrl", value = "图片URL",
                    paramType = "imgUrl", dataType = "imgUrl", required = true)
            })
    public Result getBusinessLicenseInfo(@RequestParam String imgUrl) {
        // Builds the image parameter the same way as the ID card handler, but without a side
        // field, and returns the OCR response parsed into a JSONObject.
        String accessToken = baiduOCRService.getAuth();
        String blCardOCRUrl = ParametersUtil.blCardOCRUrl;
        try {
            String imgStr = ImageUtils.image2Base64(imgUrl);
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            String params = "image=" + imgParam;
            String info = baiduOCRService.getInfo(blCardOCRUrl, accessToken, params);
            return ResultGenerator.genSuccessResult(JSONObject.parseObject(info));
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResultGenerator.genFailResult("识别错误，请稍后再试");
        }
    }

    /**
     * 获取上传银行卡信息
     *
     * @param imgUrl 银行卡照片URL地址
     * @return cn.lorrilia.platform.api.Result
     */
    @GetMapping("/bankCardOCR")
    @ApiOperation(tags = "页面-绑定银行卡", value = "OCR识别银行卡信息", notes = "OCR识别银行卡信息", httpMethod = "GET")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "imgUrl", value = "图片URL",
                    paramType = "imgUrl", dataType = "imgUrl", required = true)
            })
    public Result getIdCardInfo(@RequestParam String imgUrl) {
        // Overloads getIdCardInfo but is mapped to /bankCardOCR, so the route rather than the
        // method name selects it.
        String accessToken = baiduOCRService.getAuth();
        String bankCardOCRUrl = ParametersUtil.bankCardOCRUrl;
        Map<String, Object> result;
        try {
            String imgStr = ImageUtils.image2Base64(imgUrl);
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");

            String params = "image=" + imgParam;

            String info = baiduOCRService.getInfo(bankCardOCRUrl, accessToken, params);

            // fastjson parses into the Map type described by a Gson TypeToken; only the
            // java.lang.reflect.Type is used.
            result = JSON.parseObject(info, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResultGenerator.genFailResult("识别错误，请稍后再试");
        }
        // Post-processing runs outside the try block, so exceptions here are not caught. The
        // "result" value is turned back into a string, parsed into BankCardInfoVO, given a bank
        // name normalised by FixedData.getBankName, and then replaces the original entry.
        if (result != null && result.get("result") != null) {
            String result1 = result.get("result").toString();
            BankCardInfoVO bankCardInfoVO = JSON.parseObject(result1, BankCardInfoVO.class);
            if (bankCardInfoVO != null) {
                String bankName = bankCardInfoVO.getBank_name();
                bankCardInfoVO.setBank_name(FixedData.getBankName(bankName));
                result.put("result", bankCardInfoVO);
            }


        }
        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 获取保存银行卡信息
     *
     * @return cn.lorrilia.platform.api.Result
     */
    @GetMapping("/bankCardDetail")
    @ApiOperation(value = "银行卡信息回显", notes = "银行卡信息回显", httpMethod = "GET")
    public Result<Object> bankCardDetail(@RequestParam String userId) {
        // userId is taken straight from the request and passed to bankcardDetail, which builds the
        // view object.
        BankCardVO bankCardVO = accountService.bankcardDetail(userId);
        return ResultGenerator.genSuccessResult(bankCardVO);
    }

    /**
     * 获取保存身份证信息
     *
     * @return cn.lorrilia.platform.api.Result
     */
    @GetMapping("/idCardDetail")
    @ApiOperation(value = "身份证信息回显", notes = "身份证信息回显", httpMethod = "GET")
    public Result<Object> idCardDetail(@RequestParam(required = true) String userId) {
        // userId is required and passed unchanged. idCardDetail produces the view object.
        IdCardVO idCardVO = accountService.idCardDetail(userId);
        return ResultGenerator.genSuccessResult(idCardVO);
    }


    /**
     * 商户拓展列表接口
     *
     * @param dto
     * @return
     */
    @PostMapping("/expandMerchantList")
    @ApiOperation(value = "商户拓展列表接口", notes = "商户拓展列表接口", httpMethod = "POST")
    public Result<Map<String, Object>> expandMerchantList(@RequestBody ExpandDto dto) {
        // Filtering, paging and the response layout all come from expandMerchantList.
        Map<String, Object> result = userAppService.expandMerchantList(dto);

        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 查询下级的流水和分润贡献
     *
     * @param userId         用户id
     * @param merchantUserId 商户的userId
     * @return cn.lorrilia.platform.api.Result<java.util.Map < java.lang.String, java.lang.Object>>
     */
    @GetMapping("/queryJunior")
    @ApiOperation(value = "查询下级的流水，分润贡献(只查当前下级是商户的流水)", httpMethod = "GET")
    @ApiImplicitParams(
            {@ApiImplicitParam(
                    name = "userId", value = "当前点击的用户userId",
                    paramType = "query", dataType = "String"
            )}
    )
    public Result<Map<String, Object>> queryUser(@ApiParam(name = "userId", value = "用户id") @RequestParam String userId, @ApiParam(name = "merchantUserId", value = "商户的userId") @RequestParam String merchantUserId) {
        // Both ids go to queryAllMerchantFee, which builds the whole result map.
        Map<String, Object> resultMap = userAppService.queryAllMerchantFee(userId, merchantUserId);
        return ResultGenerator.genSuccessResult(resultMap);
    }

    /**
     * 商户推广的商户列表
     *
     * @param dto
     * @return
     */
    @PostMapping("/merChantList")
    @ApiOperation(value = "商户推广-商户列表", notes = "返回分页过后的数据", httpMethod = "POST")
    public Result merChantList(@RequestBody ExpandDto dto) {
        // userId is a string that is later parsed with Long.parseLong, so a non-numeric value
        // throws NumberFormatException out of this handler.
        if (StringUtil.isEmpty(dto.getUserId())) {
            return ResultGenerator.genFailResult("请先登录账号");
        }

        // userList2 collects the caller's direct children, userList3 their children's children,
        // and parentIdList the parents whose referrals are listed.
        List<String> userList2 = new ArrayList<>();
        List<String> userList3 = new ArrayList<>();
        List<String> parentIdList = new ArrayList<>();//父级id
        //全部查询
        if (StringUtil.isEmpty(dto.getRecommend())) {
            parentIdList.add(dto.getUserId());
            UserApp parentQuery = new UserApp();
            parentQuery.setParentId(Long.parseLong(dto.getUserId()));
            List<UserApp> childList = userAppService.queryUserAppListByPhone(parentQuery);//下级
            for (UserApp u : childList) {
                parentIdList.add(u.getUserId() + "");
                userList2.add(u.getUserId() + "");
            }
            // The grandchild query runs only when there are children, so setParentIdList never
            // gets an empty list.
            if (!userList2.isEmpty()) {
                UserApp grandchildQuery = new UserApp();
                grandchildQuery.setParentIdList(userList2);
                List<UserApp> grandchildList = userAppService.queryUserAppListByPhone(grandchildQuery);//下下级
                for (UserApp u : grandchildList) {
                    parentIdList.add(u.getUserId() + "");
                    userList3.add(u.getUserId() + "");
                }
            }
        }
        //type 筛选
        if (StringUtil.isNotEmpty(dto.getRecommend())) {
            //1直推
            if ("1".equals(dto.getRecommend())) {
                parentIdList.add(dto.getUserId());
            }
            //2间推
            if ("2".equals(dto.getRecommend())) {
                UserApp parentQuery = new UserApp();
                parentQuery.setParentId(Long.parseLong(dto.getUserId()));
                List<UserApp> childList = userAppService.queryUserAppListByPhone(parentQuery);//下级
                for (UserApp u : childList) {
                    parentIdList.add(u.getUserId() + "");
                    userList2.add(u.getUserId() + "");
                }
            }
            //3间间推
            if ("3".equals(dto.getRecommend())) {
                List<String> parentIdList2 = new ArrayList<>();
                UserApp parentQuery = new UserApp();
                parentQuery.setParentId(Long.parseLong(dto.getUserId()));
                List<UserApp> childList = userAppService.queryUserAppListByPhone(parentQuery);//下级
                for (UserApp u : childList) {
                    parentIdList2.add(u.getUserId() + "");
                }
                if (!parentIdList2.isEmpty()) {
                    UserApp grandchildQuery = new UserApp();
                    grandchildQuery.setParentIdList(parentIdList2);
                    List<UserApp> grandchildList = userAppService.queryUserAppListByPhone(grandchildQuery);//下下级
                    for (UserApp u : grandchildList) {
                        parentIdList.add(u.getUserId() + "");
                        userList3.add(u.getUserId() + "");
                    }
                }
            }
        }

        Map<String, Object> map = new HashMap<>();
        if (StringUtil.isNotEmpty(dto.getLevel())) {
            map.put("level", dto.getLevel());
        }

        // The fixed value ensures parentIdList is never empty when it reaches the page and count
        // queries.
        if (parentIdList.isEmpty()) {
            parentIdList.add("999999999999999999999999");
        }

        map.put("parentIdList", parentIdList);
        map.put("pageSize", dto.getSize());
        // offset is (page - 1) * size. For example, page 3 with size 10 gives offset 20. Both page
        // and size must be present.
        map.put("offset", (dto.getPage() - 1) * dto.getSize());
        // leshuaStatus is always the fixed value "3". The client cannot change it.
        map.put("leshuaStatus", "3");
        if (StringUtil.isNotEmpty(dto.getStartTime())) {
            map.put("startTime", dto.getStartTime());
        }
        if (StringUtil.isNotEmpty(dto.getEndTime())) {
            map.put("endTime", dto.getEndTime());
        }
        if (StringUtil.isNotEmpty(dto.getMerchantName())) {
            map.put("merchantName", dto.getMerchantName());
        }

        // One page of users comes back. Each one is then enriched with extra lookups, so cost
        // grows with the page size.
        List<UserApp> userAppList = userAppService.queryUserAppPageByPhone(map);
        List<UserApp> appList = new ArrayList<>();
        // Alias, merchant code and order total come from the user's first MerchantBaseInfo row.
        // Users without one keep their own fields and no totalMoney is set.
        for (UserApp u : userAppList) {
            MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
            merchantBaseInfo.setUserId(u.getUserId() + "");
            List<MerchantBaseInfo> merchantList = merchantBaseInfoService.queryMerchantBaseInfoList(merchantBaseInfo);
            if (merchantList != null && !merchantList.isEmpty()) {
                u.setAlias(merchantList.get(0).getAlias());
                u.setMerchantCode(merchantList.get(0).getMerchantCode());
                Map<String, Object> map2 = new HashMap<>();
                map2.put("merchantCode", merchantList.get(0).getMerchantCode());
                map2.put("status", "1");
                // Sums order fees for the merchant with status "1" across all time. A null sum
                // becomes 0.0.
                Double totalMoney = merchantOrderService.queryMerchantOrderFeeByTime(map2);
                if (totalMoney == null) {
                    totalMoney = 0.0;
                }
                u.setTotalMoney(totalMoney);
                // Empty userName and loginName fall back to the merchant's contact name.
                if (StringUtil.isEmpty(u.getUserName())) {
                    u.setUserName(merchantList.get(0).getContactName());
                }
                if (StringUtil.isEmpty(u.getLoginName())) {
                    u.setLoginName(merchantList.get(0).getContactName());
                }
            }
            // Labels are applied in order and later matches overwrite earlier ones. In the example
            // above, a user whose parent is 5 ends up labelled 二级间接推荐.
            if ((u.getParentId() + "").equals(dto.getUserId())) {
                u.setType("直接推荐");
            }
            for (String s : userList2) {
                if (s.equals(u.getParentId() + "")) {
                    u.setType("间接推荐");
                }
            }

            for (String s : userList3) {
                if (s.equals(u.getParentId() + "")) {
                    u.setType("二级间接推荐");
                }
            }

            //只保留上级为指定等级的记录
            if (StringUtil.isNotEmpty(dto.getLevel())) {
                UserApp parentUserApp = new UserApp();
                parentUserApp.setUserId(u.getParentId());
                parentUserApp = userAppService.queryUserApp(parentUserApp);
                if (parentUserApp != null) {
                    if (dto.getLevel().equals(parentUserApp.getLevel() + "")) {
                        appList.add(u);
                    }
                }
            } else {
                appList.add(u);
            }
        }
        // The count comes from a separate query built from the same map, including parentIdList,
        // the level and the time filters.
        Integer count = userAppService.queryUserAppPageCountByPhone(map);

        Map<String, Object> result = new HashMap<>(16);

        // The page count comes from StringUtil.getPageCount(count, size). The current page and
        // size are echoed back from the request.
        PageInfo<UserApp> pager = new PageInfo<UserApp>(count.longValue(), (long) StringUtil.getPageCount(count, dto.getSize()),
                dto.getPage().longValue(), dto.getSize().longValue(), appList);

        result.put("pager", pager);

        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 商户推广的商户详情
     *
     * @param dto
     * @return
     */
    @PostMapping("/extendMerchantDetail")
    @ApiOperation(tags = "页面-商户详情", value = "商户推广-商户详情", notes = "返回分页过后的数据", httpMethod = "POST")
    public Result<Object> extendMerchantDetail(@RequestBody MerchantDTO dto) {
        // Returns detail for one merchant. Before returning, it masks the name and phone with
        // DesensitizedUtil, cutting the phone to its first 11 characters first, so the stored
        // phone must be at least that long.
        Map<String, Object> resMap = new HashMap<>();
        if (StringUtil.isEmpty(dto.getMerchantCode())) {
            return ResultGenerator.genFailResult("请传商户编码");
        }
        if (StringUtil.isEmpty(dto.getUserId())) {
            return ResultGenerator.genFailResult("请登录");
        }

        UserApp tokenUserApp = userAppService.queryUserAppByToken();
        MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
        merchantBaseInfo.setMerchantCode(dto.getMerchantCode());
        merchantBaseInfo = merchantBaseInfoService.queryMerchantBaseInfo(merchantBaseInfo);
        MsgException.checkNull(merchantBaseInfo, "商户信息错误");
        // Merchant type codes "1", "2" and "3" map to labels. Any other value leaves merchantType
        // out of the response.
        if ("1".equals(merchantBaseInfo.getMerchantType())) {
            resMap.put("merchantType", "小微商户");
        } else if ("2".equals(merchantBaseInfo.getMerchantType())) {
            resMap.put("merchantType", "个体商户");
        } else if ("3".equals(merchantBaseInfo.getMerchantType())) {
            resMap.put("merchantType", "企业商户");
        }

        // 查询商户对应的用户
        UserApp userApp = new UserApp();
        // The merchant's userId is stored as a string and parsed back to Long to load its UserApp.
        userApp.setUserId(Long.parseLong(merchantBaseInfo.getUserId()));
        userApp = userAppService.queryUserApp(userApp);
        // 只能查看自己推广（直属、二级或所属业务员）的商户
        UserApp parentApp = userApp.getParentId() == null ? null : userAppService.queryUserApp(new UserApp().setUserId(userApp.getParentId()));
        // Access is allowed when the caller is the merchant user's parent, its agentStaffId, or
        // its parent's parent. For a chain A → B → C with C as the merchant, both B and A pass.
        if (!tokenUserApp.getUserId().equals(userApp.getParentId()) && !tokenUserApp.getUserId().equals(userApp.getAgentStaffId())
                && (parentApp == null || !tokenUserApp.getUserId().equals(parentApp.getParentId()))) {
            return ResultGenerator.genFailResult("拒绝访问");
        }

        // 查询推广人姓名和手机号
        UserApp extentUserApp = new UserApp();
        // The promoter is the agent staff member when one is set, and the parent otherwise. The
        // promoter fields are returned as null when neither is set.
        if (userApp.getAgentStaffId() == null) {
            extentUserApp.setUserId(userApp.getParentId());
        } else {
            extentUserApp.setUserId(userApp.getAgentStaffId());
        }
        extentUserApp = extentUserApp.getUserId() == null ? null : userAppService.queryUserApp(extentUserApp);

        // Holds the merchant user's phone, used for the masked phone field.
        UserInfo userInfo = new UserInfo();
        userInfo.setId(userApp.getUserId());
        userInfo = userInfoService.queryUserInfo(userInfo);

        UserInfo extentUserInfo = null;
        if (extentUserApp != null) {
            extentUserInfo = new UserInfo();
            extentUserInfo.setId(extentUserApp.getUserId());
            extentUserInfo = userInfoService.queryUserInfo(extentUserInfo);
        }

        resMap.put("extentManName", extentUserApp == null ? null : extentUserApp.getUserName());
        resMap.put("extentMan", extentUserInfo == null ? null : extentUserInfo.getPhone());
        resMap.put("extentManLevel", extentUserApp == null ? null : extentUserApp.getLevel());

        // The stored rate is moved two decimal places left and given a percent sign, so 38 becomes
        // "0.38%". Without a rate row, the fixed "0.38%" is returned.
        MerchantRate merchantRate = new MerchantRate().setUserId(merchantBaseInfo.getUserId() + "");
        merchantRate = merchantRateMapper.selectOne(new QueryWrapper<>(merchantRate));
        if (merchantRate != null) {
            resMap.put("rate", new BigDecimal(String.valueOf(merchantRate.getRate())).movePointLeft(2).toPlainString() + "%");
        } else {
            resMap.put("rate", "0.38%");
        }

        //总收益
        Map<String, Object> map = new HashMap<>();
        // The profit sums filter on the merchantCode and userId sent in the request body, not on
        // the token user.
        map.put("merchantCode", dto.getMerchantCode());
        map.put("userId", dto.getUserId());
        Double totalProfit = merchantProfitService.queryMerchantProfitSumPrice(map);
        if (totalProfit == null) {
            totalProfit = 0.0;
        }
        resMap.put("totalProfit", totalProfit + "");

        //本日收益
        map.put("startTime", DateUtils.getDayBegin());
        // Adds today's start and end to the same map, so this sum is the total profit narrowed to
        // today.
        map.put("endTime", DateUtils.getDayEnd());
        Double todayProfit = merchantProfitService.queryMerchantProfitSumPrice(map);
        if (todayProfit == null) {
            todayProfit = 0.0;
        }

        //累计交易额
        Map<String, Object> orderMap = new HashMap<>();
        // Order sums use status "1" and the merchant code. The first call has no time range and
        // gives the all-time total.
        orderMap.put("merchantCode", dto.getMerchantCode());
        orderMap.put("status", "1");
        Double totalMoney = merchantOrderService.queryMerchantOrderFeeByTime(orderMap);
        if (totalMoney == null) {
            totalMoney = 0.0;
        }

        //当月交易额
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A SimpleDateFormat created per request is not shared between threads. Month start and
        // end are formatted as text for the query.
        orderMap.put("startTime", sdf.format(DateUtils.getBeginDayOfMonth()) + "");//当月开始时间
        orderMap.put("endTime", sdf.format(DateUtils.getEndDayOfMonth()) + "");//当月结束时间
        Double monthMoney = merchantOrderService.queryMerchantOrderFeeByTime(orderMap);
        if (monthMoney == null) {
            monthMoney = 0.0;
        }

        //本日交易额
        orderMap.put("startTime", sdf.format(DateUtils.getDayBegin()) + "");//当日开始时间
        // Overwrites the month range with today's range in the same map, so the third sum covers
        // today only.
        orderMap.put("endTime", sdf.format(DateUtils.getDayEnd()) + "");//当日结束时间
        Double todayMoney = merchantOrderService.queryMerchantOrderFeeByTime(orderMap);
        if (todayMoney == null) {
            todayMoney = 0.0;
        }
        //本日收益
        resMap.put("todayProfit", todayProfit + "");
        //本日交易额
        resMap.put("todayMoney", todayMoney + "");
        //累计交易额
        resMap.put("totalMoney", totalMoney + "");
        //当月交易额
        resMap.put("monthMoney", monthMoney + "");

        //商户姓名
        resMap.put("userName", DesensitizedUtil.chineseName(userApp.getUserName()));
        //商户手机号
        resMap.put("phone", DesensitizedUtil.mobilePhone(userInfo.getPhone().substring(0, 11)));
        //入驻时间
        resMap.put("createTime", userApp.getCreateDt());
        // Alias and address come straight from MerchantBaseInfo without masking.
        resMap.put("alias", merchantBaseInfo.getAlias());
        resMap.put("address", merchantBaseInfo.getAddress());

        return ResultGenerator.genSuccessResult(resMap);
    }

    /**
     * 商户推广的商户列表（新增商户）
     *
     * @param dto
     * @return
     */
    @PostMapping("/merChantListByTime")
    @ApiOperation(tags = {"页面-新增商户_今日新增", "页面-新增商户_所有商户", "页面-商户列表"}, value = "新增商户-商户列表", notes = "返回分页过后的数据", httpMethod = "POST")
    public Result<Map<String, Object>> merChantListByTime(@RequestBody ExpandDto dto) {
        // Filtering, paging and the response layout all come from getMerchantListByCondition.
        Map<String, Object> result = userAppService.getMerchantListByCondition(dto);

        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 商户推广的商户列表（新增商户）
     *
     * @return
     */
    @GetMapping("/merChantListV2")
    @ApiOperation(tags = {"页面-新增商户_今日新增", "页面-新增商户_所有商户", "页面-商户列表"}, value = "新增商户-商户列表", notes = "返回分页过后的数据", httpMethod = "POST")
    public Result<Map<String, Object>> merChantListV2(Page <MerchSummaryVO> page, MerchSearchDTO merchSearchDTO, OrderItem orderItem){
        // Orders sent by the client are discarded. Whatever the client sends, the column is
        // replaced: "1" sorts by total fee, "2" by order count, and anything else by creation
        // time. Only the client's ascending flag survives.
        page.getOrders().clear();
        if("1".equals(orderItem.getColumn())){
            orderItem.setColumn("mos.totalFee");
        }else if("2".equals(orderItem.getColumn())){
            orderItem.setColumn("mos.count");
        }else {
            orderItem.setColumn("ua.createDt");
        }
        page.getOrders().add(orderItem);


        // Only an "agent" caller may filter by agent staff ids. For every other user type the list
        // is emptied.
        UserApp tokenUa = userAppService.queryUserAppByToken();
        if(!"agent".equals(tokenUa.getUserType())){
            if(merchSearchDTO.getAgentStaffIds() != null){
                merchSearchDTO.getAgentStaffIds().clear();
            }
        }
        //直推只能查询自己账号的数据
        if("2".equals(merchSearchDTO.getType())){
            if(merchSearchDTO.getAgentStaffIds() != null){
                merchSearchDTO.getAgentStaffIds().clear();
            }
        }

        // userId is forced to the token user, so a userId sent by the client has no effect.
        merchSearchDTO.setUserId(tokenUa.getUserId() + "");

        Map<String, Object> result = userAppService.getMerchantListByConditionV2(page, merchSearchDTO);

        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 获得代理商级别信息
     *
     * @return Map
     */
    @GetMapping("/agentLevelInfo")
    public Result<Map<String, Object>> agentLevelInfo() {
        // Both monthly totals are looked up by the caller's userId as a string. A null total is
        // reported as 0.
        UserApp userApp = userAppService.queryUserAppByToken();
        Double curMonthTotalConsume = merchantOrderMapper.querySubMerchantTransMonthAmount(userApp.getUserId().toString());
        Double lastMonthTotalConsume = merchantOrderMapper.querySubMerchantTransLastMonthAmount(userApp.getUserId().toString());


        Map<String, Object> map = new HashMap<>();
        map.put("curMonthTotalConsume", curMonthTotalConsume == null ? 0 : curMonthTotalConsume);
        // The two maximum values are fixed and returned as is, next to the totals.
        map.put("curMonthTotalConsumeMax", 10000000);
        map.put("lastMonthTotalConsume", lastMonthTotalConsume == null ? 0 : lastMonthTotalConsume);
        map.put("lastMonthTotalConsumeMax", 10000000);

        QueryWrapper<MerchantRate> merchantRateQueryWrapper = new QueryWrapper<>();
        merchantRateQueryWrapper.eq("userId", userApp.getUserId());
        MerchantRate merchantRate = merchantRateMapper.selectOne(merchantRateQueryWrapper);
        // Without a rate row, 38 is returned and nothing is written.
        if (merchantRate == null) {
            map.put("rate", 38);
            return ResultGenerator.genSuccessResult(map);
        }

        // 判断时间
        Calendar calendar = Calendar.getInstance();
        // Compares the year and month of the rate row's updateTime with the current date.
        calendar.setTime(merchantRate.getUpdateTime());
        Calendar calendarNow = Calendar.getInstance();
        if (calendar.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == calendarNow.get(Calendar.MONTH)) {
            // In the same month as the last update, the stored previousRate is returned.
            map.put("rate", merchantRate.getPreviousRate());
        } else {
            // On the first call in a new month, the current rate is returned and copied into
            // previousRate, and updateTime is stamped now. Later calls that month then take the
            // branch above and return that snapshot as long as updateTime stays in the month.
            map.put("rate", merchantRate.getRate());
            // 提交数据
            merchantRate.setPreviousRate(merchantRate.getRate());
            merchantRate.setUpdateTime(new Date());
            merchantRateMapper.updateById(merchantRate);
        }

        return ResultGenerator.genSuccessResult(map);
    }

    /**
     * 获得服务商级别分润信息
     *
     * @return Map
     */
    @GetMapping("/agent/agentShare")
    public Result<Map<String, Object>> agentShareInfo() {


        // Builds total and current-month profit figures, plus the same withdrawal balance formula
        // that generaShare uses.
        UserApp userApp = userAppService.queryUserAppByToken();
        //查询总分润和跟比分润
        Map <String, Object> map = new HashMap <>();
        // For agent staff, the profit sums are taken under the parent's userId and narrowed by the
        // staff member's own agentStaffId. Other users are matched on userId alone.
        if("agent_staff".equals(userApp.getUserType())){
            map.put("userId",userApp.getParentId());
            map.put("agentStaffId", userApp.getUserId());
        }else {
            map.put("userId", userApp.getUserId());
        }


        // Two sums over the same filters: one of consume fees and one of profit amounts.
        Double consumeFeeTotal = merchantProfitService.queryMerchantProfitSumConsumeFee(map);
        Double priceTotal = merchantProfitService.queryMerchantProfitSumPrice(map);

        //本月分润
        Calendar calendar = Calendar.getInstance();
        // Moves the calendar to the first instant of the current month. A call on the 17th at
        // 15:42 gives the 1st at 00:00:00.000.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The month start is added under the key "stTime" to the map already used for the totals,
        // so the next two sums add only this bound.
        map.put("stTime", calendar.getTime());

        Double consumeFeeCurrentMonth = merchantProfitService.queryMerchantProfitSumConsumeFee(map);
        Double priceCurrentMonth = merchantProfitService.queryMerchantProfitSumPrice(map);

        Map<String, Object> result = new HashMap<>();
        result.put("consumeFeeTotal", consumeFeeTotal == null ? 0 : consumeFeeTotal);
        result.put("priceTotal", priceTotal == null ? 0 : priceTotal);
        result.put("consumeFeeCurrentMonth", consumeFeeCurrentMonth == null ? 0 : consumeFeeCurrentMonth);
        result.put("priceCurrentMonth", priceCurrentMonth == null ? 0 : priceCurrentMonth);


        //提现部分

        Map<String, Object> queryMap = new HashMap<>();
        // The withdrawal figures use a separate map. Agent staff are matched only on agentStaffId
        // here, without the parent's userId.
        if("agent_staff".equals(userApp.getUserType())){
            queryMap.put("agentStaffId",userApp.getUserId());
        }else {
            queryMap.put("userId", userApp.getUserId());
        }
        queryMap.put("status", 1);
        Double totalAccumulateShareMoney = merchantProfitService.queryMerchantProfitSumPrice(queryMap);//累积分润总额
        if (totalAccumulateShareMoney == null) {
            totalAccumulateShareMoney = 0.00;
        }

        queryMap.put("startTime", DateUtils.getDayBegin());//团队分润当天
        Double totalShareMoneyToday = merchantProfitService.queryMerchantProfitSumPrice(queryMap);
        if (totalShareMoneyToday == null) {
            totalShareMoneyToday = 0.00;
        }


        // 已提现余额
        Double cashedMoney = cashService.sumMerchantSuccessCash(userApp.getUserId());
        // A null withdrawal sum is treated as 0, as in generaShare.
        if (cashedMoney == null) {
            cashedMoney = 0.00;
        }

        // 未提现余额
        double noCashMoney = totalShareMoneyToday;

        // 可提现余额: 累计的分润收益 - 已提现余额 - 未提现余额
        double allowCashMoney = (totalAccumulateShareMoney - cashedMoney) - noCashMoney;
        // allowCashMoney is (total - cashed) - today. It is the only figure converted with
        // RoundingMode.DOWN.
        result.put("totalShareMoneyToday", StringUtil.bigDecimal(totalShareMoneyToday));
        result.put("totalAccumulateShareMoney", StringUtil.bigDecimal(totalAccumulateShareMoney));
        result.put("allowCashMoney", StringUtil.bigDecimal(allowCashMoney, RoundingMode.DOWN));
        result.put("noCashMoney", StringUtil.bigDecimal(noCashMoney));
        result.put("cashedMoney", StringUtil.bigDecimal(cashedMoney));


        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 获得员工分润信息
     *
     * @return Map
     */
    @GetMapping("/agent/agentStaffShare")
    public Result<Map<String, Object>> agentStaffShareInfo() {
        // Filtering and the returned keys all come from agentStaffShareInfo.
        Map<String, Object> objectMap = userAppService.agentStaffShareInfo();
        return ResultGenerator.genSuccessResult(objectMap);
    }

    /**
     * 获取当前费率
     *
     * @return
     */
    @RequestMapping(value = "/rate", method = {RequestMethod.GET, RequestMethod.POST})
    public Result<Integer> rateInfo() {
        // Returns the caller's stored rate, or the fixed 38 when no MerchantRate row exists.
        UserApp userApp = userAppService.queryUserAppByToken();

        MerchantRate merchantRate = new MerchantRate().setUserId(userApp.getUserId() + "");
        merchantRate = merchantRateMapper.selectOne(new QueryWrapper<>(merchantRate));
        if (merchantRate == null) {
            return ResultGenerator.genSuccessResult(38);
        }

        return ResultGenerator.genSuccessResult(merchantRate.getRate());
    }

    @GetMapping("/levelUpOrder")
    public Result<Object> levelUpOrder(String type) {
        // Always throws MsgException, so this endpoint never succeeds and never reads type.
        throw new MsgException("系统升级中, 暂不支持该升级方式");
    }

    /**
     * 根据等级获取升级信息(新版)
     *
     * @param level 等级
     * @return
     */
    @GetMapping("/levelUpOrderV2Info")
    public Result<Object> levelUpOrderInfo(String level) {
        // The caller comes from the token. The requested level and the user are handed to
        // getLevelUpOrderV2Info.
        UserApp userApp = userAppService.queryUserAppByToken();

        Map <String, Object> result = userAppService.getLevelUpOrderV2Info(userApp, level);

        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 当前的等级升级方式
     *
     * @param level 等级
     * @param type  升级方式
     * @return
     */
    @GetMapping("/levelUpOrderV2")
    public Result<Object> levelUpOrderV2(String level, String type) {
        // Note that the order of arguments is user, type, level, which differs from the order of
        // the request parameters.
        UserApp userApp = userAppService.queryUserAppByToken();

        Map <String, Object> result = userAppService.getLevelUpOrderV2(userApp, type, level);

        return ResultGenerator.genSuccessResult(result);
    }


    /**
     * 获取上级信息
     *
     * @return cn.lorrilia.platform.api.Result<cn.lorrilia.platform.vo.UserAppVO>
     */
    @GetMapping("/parentInfo")
    public Result <UserAppVO> getParentInfo() {
        // Looks up the UserApp whose userId equals the caller's parentId.
        UserApp userApp = userAppService.queryUserAppByToken();

        QueryWrapper <UserApp> qWrapper = new QueryWrapper <>();
        qWrapper.eq("userId", userApp.getParentId());
        userApp = userAppService.getOne(qWrapper);

        // Having no parent is not an error: it returns success with the "无上级信息" message and null
        // data.
        if (userApp == null) {
            return ResultGenerator.genSuccessResult("无上级信息", null);
        }

        // Loaded by the parent's userId to read its phone. The phone is returned unmasked, while
        // the name is masked.
        UserInfo ui = userInfoService.getById(userApp.getUserId());

        UserAppVO result = new UserAppVO();
        result.setUserName(DesensitizedUtil.chineseName(userApp.getUserName()));
        result.setPhone(ui.getPhone());
        result.setInviteNum(userApp.getInviteNum());
        result.setLogo(userApp.getLogo());

        return ResultGenerator.genSuccessResult(result);
    }


    /**
     * 分页查询团队数据（我的团队）
     *
     * @param page     分页实例
     * @param userName 昵称
     * @return cn.lorrilia.platform.api.Result <com.baomidou.mybatisplus.extension.plugins.pagination.Page>
     */
    @GetMapping("/pageSubTeamData")
    public Result <Page <UserAppVO>> pageSubTeamData(Page <UserAppVO> page, String userName) {
        // Orders sent by the client are replaced with a fixed descending sort on ua.createDt.
        page.getOrders().clear();
        page.getOrders().add(OrderItem.desc("ua.createDt"));

        page = userProfitService.apiPageMonthSubTeamData(page, userName);

        // Each name is masked. A levelName of "LV10" is shown as "SVIP", and any other levelName
        // is rebuilt from levelCode with "LV" replaced by "VIP", so "LV5" becomes "VIP5".
        for(UserAppVO record :page.getRecords()){
            record.setUserName(DesensitizedUtil.chineseName(record.getUserName()));

            if ("LV10".equals(record.getLevelName())) {
                record.setLevelName("SVIP");
            } else {
                record.setLevelName(record.getLevelCode().replace("LV", "VIP"));
            }
        }


        return ResultGenerator.genSuccessResult("操作成功", page);
    }

    /**
     * 根据手机号搜索用户
     *
     * @param phone 手机号
     * @return cn.lorrilia.platform.api.Result<java.lang.Object>
     */
    @GetMapping("/get/phone/{phone}")
    public Result<Object> getUserAppByPhone(@PathVariable(value = "phone") String phone) {
        // Validates the caller through checkApiToken rather than queryUserAppByToken, then passes
        // that user along with the phone.
        UserApp userApp = userAppService.checkApiToken();

        UserApp info = userAppService.getUserAppByPhone(phone, userApp);


        return ResultGenerator.genSuccessResult("操作成功", info);
    }

    /**
     * Constructor injection of the twenty final collaborators. The three remaining services are
     * filled in by field or setter injection.
     */
    public UserAppController(AccountService accountService, UserAppService userAppService,
                             MerchantStoreService merchantStoreService, MerchantBaseInfoService merchantBaseInfoService,
                             MerchantImageMapper merchantImageMapper, UserInfoService userInfoService,
                             SystemConfigService systemConfigService, MerchantOrderService merchantOrderService, CashService cashService,
                             LevelService levelService, SystemInfoService systemInfoService, LeshuaService leshuaService,
                             LeshuaMerchantAuditService leshuaMerchantAuditService, MerchantBankCardService merchantBankCardService,
                             AliService aliService, BaiduOCRService baiduOCRService, MerchantProfitService merchantProfitService,
                             MerchantOrderMapper merchantOrderMapper, MerchantRateMapper merchantRateMapper, WechatService wechatService) {
        this.accountService = accountService;
        this.userAppService = userAppService;
        this.merchantStoreService = merchantStoreService;
        this.merchantBaseInfoService = merchantBaseInfoService;
        this.merchantImageMapper = merchantImageMapper;
        this.userInfoService = userInfoService;
        this.systemConfigService = systemConfigService;
        this.merchantOrderService = merchantOrderService;
        this.cashService = cashService;
        this.levelService = levelService;
        this.systemInfoService = systemInfoService;
        this.leshuaService = leshuaService;
        this.leshuaMerchantAuditService = leshuaMerchantAuditService;
        this.merchantBankCardService = merchantBankCardService;
        this.aliService = aliService;
        this.baiduOCRService = baiduOCRService;
        this.merchantProfitService = merchantProfitService;
        this.merchantOrderMapper = merchantOrderMapper;
        this.merchantRateMapper = merchantRateMapper;
        this.wechatService = wechatService;
    }

    @Autowired
    @Lazy
    public void setMcsService(MerchantChannelStatusService mcsService) {
        this.mcsService = mcsService;
    }
}
