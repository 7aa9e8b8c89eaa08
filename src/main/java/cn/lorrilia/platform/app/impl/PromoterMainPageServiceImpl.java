/*
 * Builds a promoter's home summary: the all-time promotion fee, today's trade count and profit,
 * and newly approved direct merchants. It also adds direct and team order statistics for this
 * month and overall. getSpreadData loads the user, runs the profit queries on one shared filter
 * map and counts merchants through UserAppService. It then packs MerchantOrderStatisticsService
 * totals into a MerchantOrderStatisticsVO under "merchStatistics". getHomeData returns null.
 */
package cn.lorrilia.platform.app.impl;

import cn.hutool.core.date.DateUtil;
import cn.lorrilia.platform.app.MainPageService;
import cn.lorrilia.platform.entity.MerchantOrderStatistics;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchantOrder.MerchantOrderStatisticsService;
import cn.lorrilia.platform.merchantProfit.MerchantProfitService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.MerchantOrderStatisticsVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 推广员的首页数据
 */
@Service("promoterMainPageService")
public class PromoterMainPageServiceImpl implements MainPageService {

    private final UserAppService userAppService;

    private final MerchantProfitService merchantProfitService;

    /**
     * This is resolved lazily through a proxy on first use; getSpreadData needs it for the order
     * statistics.
     */
    @Autowired
    @Lazy
    private MerchantOrderStatisticsService mosService;

    public PromoterMainPageServiceImpl(UserAppService userAppService,
                                                MerchantProfitService merchantProfitService) {
        this.userAppService = userAppService;
        this.merchantProfitService = merchantProfitService;
    }

    @SuppressWarnings("ALL")
    @Override
    public Map<String, Object> getSpreadData(String userId) {
        Map<String, Object> resultMap = new HashMap<>();
        if (StringUtil.isEmpty(userId)) {
            throw new MsgException("无用户Id！");
        }
        UserApp queryUserApp = new UserApp();
        queryUserApp.setUserId(Long.parseLong(userId));
        List<UserApp> queryUserAppList = userAppService.queryUserAppList(queryUserApp);
        if (queryUserAppList == null || queryUserAppList.size() == 0) {
            throw new MsgException("无用户信息！");
        }
        queryUserApp = queryUserAppList.get(0);
        Map<String, Object> queryMap = new HashMap<>();
        // Unlike the agent staff version, profit rows here are filtered by the promoter's own id,
        // and the fee total has no date bound.
        queryMap.put("userId", userId);
        queryMap.put("status", 1);
        Double promoteFee = merchantProfitService.queryMerchantProfitSumPrice(queryMap);//推广费
        if (promoteFee == null) {
            promoteFee = 0.0;
        }
        // Adding recordDate and retype to the same map narrows the next two queries to those
        // filters, while promoteFee above was taken without them.
        queryMap.put("recordDate", DateUtils.getDayBegin());
        queryMap.put("retype", "1");//推广费
        Integer totalOrderCount = merchantProfitService.queryMerchantProfitPageCount(queryMap);//累计交易
        Double todayProfit = merchantProfitService.queryMerchantProfitSumPrice(queryMap);
        QueryWrapper<UserApp> queryWrapper = new QueryWrapper<>();
        // Counts direct merchants only: users whose parent is this promoter, whose audit status is
        // 3 or 4, and who were created between the day's begin and end bounds.
        queryWrapper.eq("parentId", queryUserApp.getUserId());
        queryWrapper.in("merchantAuditStatus", 3, 4);
        queryWrapper.between("createDt",DateUtils.getDayBegin(),DateUtils.getDayEnd());
        Integer newMerchantCount = userAppService.getUserAppWithChannelStatus(queryWrapper);//新进商户当日
        resultMap.put("promoteFee", promoteFee + "");
        resultMap.put("totalOrderCount", totalOrderCount + "");//累计交易
        resultMap.put("newMerchantCount", newMerchantCount + "");
        // A missing daily profit becomes "0.00", whereas a missing fee total above becomes "0.0".
        resultMap.put("todayProfit", todayProfit==null?"0.00":todayProfit+"");//当日收益
        // The month key takes the yyyy-MM form that hutool's DateUtil produces from the current
        // date.
        String currentMonth = DateUtil.format(new Date(), "yyyy-MM");
        MerchantOrderStatistics directTotalCurrentMonth = mosService.getDirectTotal(queryUserApp.getUserId()+"", currentMonth);
        MerchantOrderStatistics teamTotalCurrentMonth = mosService.getIndirectTotal(queryUserApp.getUserId()+"", currentMonth);
        MerchantOrderStatisticsVO mosVO = new MerchantOrderStatisticsVO();
        // The month count adds the direct and team counts and stores the sum as a string, so 3
        // direct and 5 team give "8".
        mosVO.setMonthCount(directTotalCurrentMonth.getCount().intValue() + teamTotalCurrentMonth.getCount().intValue() + "");//当月笔数
        mosVO.setDirectMonthTotalFee(directTotalCurrentMonth.getTotalFee());//当月直推费
        mosVO.setTeamMonthTotalFee(teamTotalCurrentMonth.getTotalFee());//当月团队费
        // The same two lookups with a null month fill the all-time fields, and the combined count
        // here stays an int.
        MerchantOrderStatistics directTotal = mosService.getDirectTotal(queryUserApp.getUserId()+"", null);
        MerchantOrderStatistics teamTotal = mosService.getIndirectTotal(queryUserApp.getUserId()+"", null);
        mosVO.setCount(directTotal.getCount().intValue() + teamTotal.getCount().intValue());//累计笔数
        mosVO.setDirectTotalFee(directTotal.getTotalFee());//直推总费
        mosVO.setTeamTotalFee(teamTotal.getTotalFee());//团队总费
        resultMap.put("merchStatistics", mosVO);
        return resultMap;
    }

    @Override
    public Map<String, Object> getHomeData(String userId) {
        // No home data is built, so callers always get null.
        return null;
    }

}
