/*
 * Connects this platform to the points shop. It pushes a user's profile to the shop as a form
 * POST, and it answers the shop's requests for point balances, paged point history and point
 * changes. It also reports task achievements: the current month's payments are counted and a
 * merchant QR-code record is checked, and each task's status is placed into a list of maps. The
 * class holds no mutable state of its own, only injected services and the shop base URL.
 */
package cn.lorrilia.platform.jfShop;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantQrcode;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.entity.UserIntegral;
import cn.lorrilia.platform.entity.UserIntegralUse;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantQrcodeMapper;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.other.JfShopAccount;
import cn.lorrilia.platform.other.JfShopParam;
import cn.lorrilia.platform.other.JfShopSyncUser;
import cn.lorrilia.platform.other.JfShopValidTask;
import cn.lorrilia.platform.other.enums.JfShopTaskType;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.userIntegral.UserIntegralService;
import cn.lorrilia.platform.userIntegralUse.UserIntegralUseService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * 新版积分商城处理类
 */
@Component
public class JfShopHandler {
    private static final Logger log = LoggerFactory.getLogger(JfShopHandler.class);

    @Resource
    private RestTemplate restTemplate;
    @Resource
    private UserInfoService userInfoService;
    @Resource
    private UserAppService userAppService;
    @Resource
    private UserIntegralUseService userIntegralUseService;
    @Resource
    private UserIntegralService userIntegralService;
    @Resource
    private MerchantQrcodeMapper merchantQrcodeMapper;
    @Resource
    private MerchantOrderService merchantOrderService;
    /**
     * Base URL of the points shop; the user-sync path is appended to it.
     */
    @Value("${jfShop.url}")
    private String jfShopUrl;

    /**
     * 同步用户
     */
    public String syncJfShopUser(UserApp userApp, UserInfo userInfo) {
        // Every failure, including a missing user, is caught here, logged, and turned into a null
        // return, so callers must treat null as a failed sync.
        try {
            if (userInfo == null) {
                // When the caller passes no UserInfo, it is loaded by the UserApp's user id before
                // the payload is built.
                userInfo = userInfoService.getById(userApp.getUserId());
            }
            if (userInfo == null) {
                MsgException.throwException("用户信息异常，同步失败");
            }
            JfShopSyncUser jfUser = new JfShopSyncUser(userInfo, userApp);
            String reqUrl = jfShopUrl + "/addons/shopro/syb_merchant/sysnmerchant";
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            // The JSON round trip turns the sync object's properties into a map. By default
            // fastjson leaves out null properties, so each remaining entry becomes one form field
            // holding its value's toString.
            Map<String, Object> params =  JSON.parseObject(JSON.toJSONString(jfUser), Map.class) ;
            MultiValueMap<String, String> map= new LinkedMultiValueMap<>();
            for (Map.Entry m: params.entrySet()){
                map.add(m.getKey().toString(),m.getValue().toString());
            }
            HttpEntity<MultiValueMap<String, String>> request = new HttpEntity<MultiValueMap<String, String>>(map, headers);

            // The shop's response body is returned as a raw string and is not parsed.
            String result = restTemplate.postForObject(reqUrl, request, String.class);
            log.info("【新版积分商城】同步用户请求成功，返回信息:{}", result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            log.info("【新版积分商城】同步用户失败，异常信息:{}", e.getMessage());
            return null;
        }

    }

    /**
     * 获取用户积分实时信息
     */
    public Result<JfShopAccount> getAccount(JfShopParam param) {
        log.info("【新版积分商城】获取账户积分详情请求,请求参数:{}", JSON.toJSONString(param));
        // Validation runs before the user id is parsed as a Long; a non-numeric id fails at
        // Long.valueOf.
        param.check();
        String userId = param.getUserId();
        BigDecimal totalIntegral = userIntegralService.getCountIntegral(Long.valueOf(userId));
        BigDecimal useInteral = userIntegralUseService.getUseIntegral(Long.valueOf(userId));
        // The returned third amount is the plain sum of the two: a total of 100 and a used amount
        // of 30 give 130.
        BigDecimal useAmt = totalIntegral.add(useInteral);
        JfShopAccount resp = new JfShopAccount(totalIntegral, useInteral, useAmt);
        return ResultGenerator.genSuccessResult("获取成功", resp);
    }

    /**
     * 积分列表查询
     */
    public Object page(JfShopParam param) {
        param.check();
        Page page = new Page();
        // Page number and size come straight from the request parameters.
        page.setCurrent(param.getCurrent());
        page.setSize(param.getSize());
        // "1" pages the point-gain records filtered by user, type and order number. Any other
        // value, including null, pages the point-use records filtered by user only.
        if ("1".equals(param.getListType())) {
            // 积分增加记录
            UserIntegral query = new UserIntegral();
            query.setUserId(Long.valueOf(param.getUserId()));
            query.setType(param.getType());
            query.setOrderNumber(param.getOrderNumber());
            page = userIntegralService.pageInfo(page, query);
        } else {
            UserIntegralUse query = new UserIntegralUse();
            query.setUserId(Long.valueOf(param.getUserId()));
            page = userIntegralUseService.pageInfo(page, query);
        }
        return ResultGenerator.genSuccessResult("获取成功", page);
    }

    /**
     * 积分增加或减少
     */
    public Result<Object> operate(JfShopParam param) {
        UserIntegral integral = null;
        UserIntegralUse userIntegralUse = null;

        // Only one of the two records is built, so at most one save below runs per call, and each
        // branch first runs its own parameter check.
        switch (param.getListType()) {
            case "1":
                param.check("addIntegral");
                // 增加积分
                integral = new UserIntegral(Long.valueOf(param.getUserId()), param.getIntegral(), param.getType(), param.getType(), param.getRemark());
                break;
            case "2":
                param.check("useIntegral");
                // 使用积分
                userIntegralUse = new UserIntegralUse(param.getName(), Long.valueOf(param.getUserId()), param.getIntegral(), param.getOrderNumber(), param.getRemark());
                break;
            default:
                MsgException.throwException("未知类型");
                break;
        }
        // The user lookup comes after the type check but before either save, so an id with no user
        // stops the call before anything is written.
        UserInfo info = userInfoService.getById(param.getUserId());
        MsgException.checkNull(info,"用户信息不存在或用户ID有误！");
        if (integral != null) {
            userIntegralService.save(integral);
        }
        if (userIntegralUse != null) {
            userIntegralUseService.save(userIntegralUse);
        }
        return ResultGenerator.genSuccessResult("操作成功", null);
    }

    /**
     * 查询积分任务累计状况
     */
    public Result<Object> getTaskStatus(JfShopValidTask param) {
        // After validation, the caller's UserApp is loaded and the current month's paid-order
        // count is computed. The count is then dispatched on task type, and the resulting task
        // maps are returned in a list.
        param.check();
        UserApp userApp = checkUserInfo(param.getUserId());
        // Boolean is passed to the helpers by value. Each helper can only reassign its own copy,
        // so every task starts from false and this variable stays false.
        Boolean flag = false;
        List<Map<String, Object>> list = new ArrayList<>(10);
        // This single map is filled only by the single-task branches; the all-tasks path creates a
        // new map for each task.
        Map<String, Object> map = new HashMap<>();
        int num = 0; // 初始化本月收款笔数
        String dateMonth = DateUtils.toString(DateUtils.currentDate(),"yyyy-MM"); // 当前日期的 yyyy-MM
        // Without a merchant code no orders are counted, num stays 0, and every monthly payment
        // task reports false.
        if(StringUtil.isNotEmpty(userApp.getMerchantCode())){
            // The filter keeps rows for this merchant code with status 1 whose createDate formats
            // to the current "yyyy-MM" month, grouped by that month.
            QueryWrapper<MerchantOrder> queryWrapper = new QueryWrapper<MerchantOrder>()
                    .eq("merchantCode", userApp.getMerchantCode())
                    .eq("`status`", 1)
                    .apply("DATE_FORMAT( createDate, '%Y-%m' ) = {0}", dateMonth)
                    .groupBy("DATE_FORMAT(createDate,'%Y-%m')");
            num = merchantOrderService.count(queryWrapper);
        }
        // The requested code is mapped to a task enum; ALL expands to every task, and each other
        // case reports a single entry.
        switch (JfShopTaskType.matchStatus(param.getTaskType())) {
            case ALL:
                // 所有任务
                getAllTask(num,userApp.getMerchantCode(),list, flag);
                break;
            case PAY_FRIENDS:
                // 支付朋友圈
                setPayFriends(userApp.getMerchantCode(),flag,map,list);
                break;
            case BIND_ORDER_PUSH:
                // 绑定订单推送
                setOrderPush(userApp.getMerchantCode(), flag, map,list);
                break;
            case USE_HELP_CENTER:
                // 使用帮助中心
                setNoGetStatus(JfShopTaskType.USE_HELP_CENTER.getCode(),map,flag,list);
                break;
            case USE_PRODUCT_MANUAL:
                // 使用商品教程
                setNoGetStatus(JfShopTaskType.USE_PRODUCT_MANUAL.getCode(),map,flag,list);
                break;
            case MONTH_COLLECT_3:
                // 本月收款3笔
                setMonthCollect(num,flag,JfShopTaskType.MONTH_COLLECT_3,map,list);
                break;
            case MONTH_COLLECT_7:
                // 本月收款7笔
                setMonthCollect(num,flag,JfShopTaskType.MONTH_COLLECT_7,map,list);
                break;
            case MONTH_COLLECT_15:
                // 本月收款15笔
                setMonthCollect(num,flag,JfShopTaskType.MONTH_COLLECT_15,map,list);
                break;
            default:
                MsgException.throwException("未知任务类型");
        }
        return ResultGenerator.genSuccessResult("获取成功", list);
    }

    /**
     * 设置本月收款的笔数
     */
    private void setMonthCollect(int num,Boolean flag,JfShopTaskType taskType,Map<String, Object> map,List<Map<String, Object>> list){
        // A task is met when num reaches its threshold value. For example, with num 5, a task
        // whose value is 3 reports true and one whose value is 7 reports false.
        if (num >= taskType.getValue()) {
            flag = true;
        }
        map.put(taskType.getCode(), flag);
        // The count is stored under "num" next to the task's status, so the caller sees both
        // whether the task is met and how many payments it has.
        map.put("num",num);
        list.add(map);
    }

    /**
     * 设置无法统计状态的任务，直接返回传入的状态
     */
    private void setNoGetStatus(String code,Map<String, Object> map,Boolean flag,List<Map<String, Object>> list){
        // Nothing is measured here, so the entry carries the incoming flag unchanged, which is
        // false at both call sites.
        map.put(code,flag);
        list.add(map);
    }

    /**
     * 设置使用支付功能推广给朋友任务
     */
    private void setPayFriends(String merchantCode,Boolean flag,Map<String, Object> map,List<Map<String, Object>> list){
        // The task counts as done when a QR-code record exists for the merchant code. The code may
        // be null when the user has no merchant code.
        MerchantQrcode qrcode = merchantQrcodeMapper.getByMerchantCode(merchantCode);
        if(qrcode != null){
            flag = true;
        }
        map.put(JfShopTaskType.PAY_FRIENDS.getCode(),flag);
        list.add(map);
    }

    /**
     * 获取所有的任务成就
     */
    private void getAllTask(int num,String merchantCode,List<Map<String, Object>> list, Boolean flag){
        // Tasks are visited in enum declaration order with ALL skipped. A new map per task keeps
        // the entries apart, and a type that matches none of the branches below adds nothing to
        // the list.
        for (JfShopTaskType taskType : JfShopTaskType.values()) {
            if(taskType.getCode().equals(JfShopTaskType.ALL.getCode())){
                // 跳过 ‘查询所有任务’
                continue;
            }
            Map<String, Object> map = new HashMap<>(2);
            // 支付朋友圈推广
            if(taskType.getCode().equals(JfShopTaskType.PAY_FRIENDS.getCode())){
                setPayFriends(merchantCode,flag,map,list);
                continue;
            }
            // 绑定订单推送
            if(taskType.getCode().equals(JfShopTaskType.BIND_ORDER_PUSH.getCode())){
                setOrderPush(merchantCode, flag, map,list);
                continue;
            }
            // 使用帮助中心、使用商品教程
            if(taskType.getCode().equals(JfShopTaskType.USE_HELP_CENTER.getCode()) || taskType.getCode().equals( JfShopTaskType.USE_PRODUCT_MANUAL.getCode())){
                setNoGetStatus(taskType.getCode(),map,flag,list);
                continue;
            }
            // 本月收款笔数任务
            if(taskType.getCode().equals(JfShopTaskType.MONTH_COLLECT_3.getCode()) || taskType.getCode().equals(JfShopTaskType.MONTH_COLLECT_7.getCode()) || taskType.getCode().equals(JfShopTaskType.MONTH_COLLECT_15.getCode())){
                setMonthCollect(num,flag,taskType,map,list);
            }
        }
    }

    /**
     * 设置订单推送信息的返回参数参数信息
     */
    private void setOrderPush(String merchantCode,Boolean flag,Map<String, Object> map,List<Map<String, Object>> list){
        // This is the same QR-code lookup as for the pay-friends task, so both tasks always report
        // the same status for a merchant.
        MerchantQrcode qrcode = merchantQrcodeMapper.getByMerchantCode(merchantCode);
        if(qrcode != null){
            flag = true;
        }
        map.put(JfShopTaskType.BIND_ORDER_PUSH.getCode(),flag);
        list.add(map);
    }


    /**
     * Resolves the UserApp for a user id and reports "用户信息异常" through MsgException.checkNull when
     * none is found.
     */
    private UserApp checkUserInfo(String userId){
        UserApp userApp = userAppService.getUserAppByUserId(userId);
        MsgException.checkNull(userApp,"用户信息异常");
        return userApp;
    }


}
