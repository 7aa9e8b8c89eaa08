/*
 * Returns the logged-in merchant's bills page by page, with each amount scaled by 0.01. Where a
 * day matches, each bill also gets that day's consumer fee total. queryBills resolves the user
 * from the token, checks the merchant channel status and pages MakeMoney rows newest first. It
 * then derives a date window from the page and hands it to setDailyCount, which fills
 * consumeFeeSum from merchantOrderMapper's daily rows.
 */
package cn.lorrilia.platform.app.impl;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.app.AccountBalanceService;
import cn.lorrilia.platform.channel.MakeMoneyService;
import cn.lorrilia.platform.entity.MakeMoney;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantOrderMapper;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.PageUtils;
import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class AccountBalanceServiceImpl implements AccountBalanceService {
    private final MerchantOrderMapper merchantOrderMapper;
    private final MakeMoneyService sxfMakeMoneyService;
    private final UserAppService userAppService;
    private final MerchantChannelStatusService merchantChannelStatusService;

    //查询账单
    @Override
    public PageInfo<MakeMoney> queryBills(Page<MakeMoney> pageInfo) {
        UserApp userApp = userAppService.queryUserAppByToken();
        // A user without a merchant code is rejected before any channel lookup is made.
        if(StringUtils.isEmpty(userApp.getMerchantCode())){
            throw new MsgException("请先进行商户认证");
        }
        //查询商户
        QueryWrapper<MerchantChannelStatus> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("merchantCode", userApp.getMerchantCode());
        MerchantChannelStatus merchantChannelStatus = merchantChannelStatusService.getOne(queryWrapper);
        // Only a channel status of "3" or "4" passes; a missing channel row gets the same message
        // as a missing merchant code.
        if(merchantChannelStatus == null || !(merchantChannelStatus.getStatus().equals("3") || merchantChannelStatus.getStatus().equals("4")) ){
            throw new MsgException("请先进行商户认证");
        }

        QueryWrapper<MakeMoney> qw = new QueryWrapper<>();
        // Bills are keyed by the channel's merchantId, while the daily fee query further down uses
        // the merchant code instead.
        qw.eq("merchantId",merchantChannelStatus.getMerchantId());
        // Newest first, so the first record is the latest bill and the last is the earliest; the
        // date window below relies on this order.
        qw.orderByDesc("createTime");
        Page<MakeMoney> page = sxfMakeMoneyService.page(pageInfo, qw);
        for (MakeMoney l : page.getRecords()) {
            //金额转换（0.01）
            l.setRealAmount(StringUtil.bigDecimal(l.getRealAmount()*0.01));
            l.setSuspendAmount(StringUtil.bigDecimal(l.getSuspendAmount()*0.01));
            l.setPlanAmount(StringUtil.bigDecimal(l.getPlanAmount()*0.01));
        }
        // An empty page has no dates to bound the fee query, so it returns straight away.
        if(page.getRecords().size()==0){
            return PageUtils.page(page);
        }
        String start = page.getRecords().get(page.getRecords().size() - 1).getCreateTime();
        String end = page.getRecords().get(0).getCreateTime();
        try {
            FastDateFormat dateFormat = FastDateFormat.getInstance("yyyy-MM-dd", Locale.CHINA);
            Date startTime = dateFormat.parse(start);
            // The start moves back one day, so an earliest bill on the 10th gives a window
            // starting on the 9th.
            startTime = DateUtils.addDays(startTime, -1);
            Date endTime = dateFormat.parse(end);
            setDailyCount(startTime, endTime,  userApp.getMerchantCode(), page.getRecords());
        } catch (Exception e) {
            return PageUtils.page(page);
        }
        return PageUtils.page(page);
    }
    
    /**
     * 按日期设置账单对应的消费手续费合计
     *
     * @param start
     * @param end
     * @param merchantCode
     * @param targetList
     */
    private void setDailyCount(Date start, Date end, String merchantCode, List<MakeMoney> targetList) {
        // Each daily row carries a "date" and a "consumeFeeSum"; the date may arrive as a byte
        // array, which is decoded with the platform default charset.
        List<Map<String, Object>> dailyCountList = merchantOrderMapper.queryDailyCount(merchantCode, start, end);
        for (MakeMoney makeMoney : targetList) {
            for (Map<String, Object> dailyCount : dailyCountList) {
                // The first ten characters of createTime are the yyyy-MM-dd part that is compared
                // with each row's date.
                String billDate = makeMoney.getCreateTime().substring(0,10);
                String dailyDate;
                if (dailyCount.get("date") instanceof byte[]) {
                    dailyDate = new String((byte[]) dailyCount.get("date"));
                } else {
                    dailyDate = dailyCount.get("date").toString();
                }
                if (billDate.equals(dailyDate)) {
                    // consumeFeeSum has to come back as a Double here, or the cast throws.
                    makeMoney.setConsumeFeeSum(BigDecimal.valueOf((Double) dailyCount.get("consumeFeeSum")));
                    // A matched row is removed so later bills scan fewer rows; the break right
                    // after keeps the loop from advancing its iterator over the changed list.
                    dailyCountList.remove(dailyCount);
                    break;
                }
            }
        }
    }
}
