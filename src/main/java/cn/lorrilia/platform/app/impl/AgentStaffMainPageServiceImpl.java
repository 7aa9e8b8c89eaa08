/*
 * Builds the promotion summary for an agent staff user: this month's promotion fee, a trade count
 * and the number of approved merchants tied to that staff member. getSpreadData loads the user by
 * id, then queries MerchantProfitService and UserAppService with filters drawn from the user's
 * parent and id. getHomeData returns null.
 */
package cn.lorrilia.platform.app.impl;

import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.app.MainPageService;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.merchantProfit.MerchantProfitService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.DateUtils;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("agentStaffMainPageService")
public class AgentStaffMainPageServiceImpl implements MainPageService {

    private final UserAppService userAppService;

    private final MerchantProfitService merchantProfitService;

    @Autowired
    @Lazy
    private MerchantOrderService moService;

    @Autowired
    @Lazy
    private UserAppService uaService;

    public AgentStaffMainPageServiceImpl(UserAppService userAppService,
                                                  MerchantProfitService merchantProfitService) {
        this.userAppService = userAppService;
        this.merchantProfitService = merchantProfitService;
    }

    @SuppressWarnings("ALL")
    @Override
    public Map<String, Object> getSpreadData(String userId) {
        Map<String, Object> resultMap = new HashMap<>();
        if (StringUtils.isEmpty(userId)) {
            throw new MsgException("无用户Id！");
        }
        UserApp queryUserApp = new UserApp();
        // A non-numeric userId throws NumberFormatException here, before any lookup.
        queryUserApp.setUserId(Long.parseLong(userId));
        List<UserApp> queryUserAppList = userAppService.queryUserAppList(queryUserApp);
        if (queryUserAppList == null || queryUserAppList.size() == 0) {
            throw new MsgException("无用户信息！");
        }
        queryUserApp = queryUserAppList.get(0);
        Map<String, Object> queryMap = new HashMap<>();
        // Profit rows are filtered by the parent's id as owner and by this user as agentStaffId,
        // within the month bounds taken from DateUtils.
        queryMap.put("userId", queryUserApp.getParentId());
        queryMap.put("agentStaffId", userId);
        queryMap.put("startTime", DateUtils.getBeginMonth(0));
        queryMap.put("endTime", DateUtils.getBeginMonth(1));
        queryMap.put("status", 1);
        Double promoteFee = merchantProfitService.queryMerchantProfitSumConsumeFee(queryMap);//推广费
        if (promoteFee == null) {
            promoteFee = 0.0;
        }
        // The same map is reused, so the count query keeps the fee filters and adds recordDate and
        // retype.
        queryMap.put("recordDate", DateUtils.getDayBegin());
        queryMap.put("retype", "1");
        Integer totalOrderCount = merchantProfitService.queryMerchantProfitPageCount(queryMap);//累计交易
        QueryWrapper<UserApp> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("agentStaffId", queryUserApp.getUserId());
        queryWrapper.eq("parentId", queryUserApp.getParentId());
        // New merchants are those under this staff member and the same parent whose audit status
        // is 3 or 4; no date bound is applied.
        queryWrapper.in("merchantAuditStatus", 3, 4);
        Integer newMerchantCount = userAppService.getUserAppWithChannelStatus(queryWrapper);//新进商户
        // Values go out as strings by concatenation, so a missing fee shows as "0.0".
        resultMap.put("promoteFee", promoteFee + "");
        resultMap.put("totalOrderCount", totalOrderCount + "");
        resultMap.put("newMerchantCount", newMerchantCount + "");
        return resultMap;
    }

    @Override
    public Map<String, Object> getHomeData(String userId) {
        // No home data is built, so callers always get null.
        return null;
    }

}
