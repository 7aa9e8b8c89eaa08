/*
 * Pulls settlement records for merchants from the remote service through RyxService.reqCommon,
 * saves each one as a MakeMoney row and pushes a notice to the merchant's user. pullTransRecord
 * pages through merchants from the mapper. For each merchant whose last settle date is not
 * yesterday, it first fills the gap up to yesterday with the history query. It then runs the query
 * from reqTodayTransRecord for each row it handles. pullYesterdayTransRecord runs only the
 * reqTodayTransRecord query, once per merchantId. save returns how many records it stored, and
 * both pull loops use that count, or their own cache growth, to decide whether to re-read a page
 * or move on.
 */
package cn.lorrilia.platform.ryx.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.lorrilia.platform.channel.MakeMoneyService;
import cn.lorrilia.platform.entity.MakeMoney;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.RyxAccessResp;
import cn.lorrilia.platform.mapper.RyxTransMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.ryx.RyxService;
import cn.lorrilia.platform.ryx.RyxTransService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.util.RyxConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class RyxTransServiceImpl implements RyxTransService {

    private static final Logger log = LoggerFactory.getLogger(RyxTransServiceImpl.class);
    private RyxTransMapper ryxTransMapper;
    private RyxService ryxService;
    private MakeMoneyService makeMoneyService;
    private MerchantBaseInfoService merchantBaseInfoService;
    private MerchantChannelStatusService channelStatusService;

    @Autowired
    private GeneralPushUtil generalPushUtil;

    /**
     * Sends the merchant id and an inclusive yyyyMMdd start and end date under the s_ keys the
     * remote query expects, using the tranSt endpoint setting; the dates are logged first so a
     * pull can be traced per merchant.
     */
    @Override
    public RyxAccessResp reqHistoryTransRecord(String merInId, String tranDates, String transDateEnd) {
        log.info("查询记录开始时间：" + tranDates + "； 截止时间：" + transDateEnd);
        Map<String, Object> paramMap = new HashMap<>(4);
        paramMap.put("s_tranDates", tranDates);
        paramMap.put("s_tranDatee", transDateEnd);
        paramMap.put("s_merInId", merInId);
        return ryxService.reqCommon(paramMap, null, RyxConfig.accessId, RyxConfig.accessPubKey, RyxConfig.tranSt);
    }

    /**
     * Same call shape as the history query, but only the merchant id is sent and the tranStToday
     * endpoint setting is used.
     */
    @Override
    public RyxAccessResp reqTodayTransRecord(String merInId) {
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("s_merInId", merInId);
        return ryxService.reqCommon(paramMap, null, RyxConfig.accessId, RyxConfig.accessPubKey, RyxConfig.tranStToday);
    }

    /**
     * Passes the date through to the mapper unchanged; pullTransRecord gives it today's yyyyMMdd,
     * and each row must carry lastSettleDate, merInId and merchantId.
     */
    @Override
    public List<Map<String, Object>> getNoRecentDayUserPage(String lastDate, int page, int size) {
        return ryxTransMapper.selectRyxTrans(lastDate, page, size);
    }

    /**
     * Both dates are taken from one Calendar before the loop; the same Calendar is reused later
     * for per-merchant start dates, which is only safe because both strings are already formatted.
     */
    @Override
    public void pullTransRecord() {
        // 获取当前日期yyyyMMdd
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        String currentDateStr = DateUtil.format(currentDate, "yyyyMMdd");
        // 获取昨天日期
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date lastDate = calendar.getTime();
        String lastDateStr = DateUtil.format(lastDate, "yyyyMMdd");

        // The loop ends when a page returns fewer than 20 rows; a full page of exactly 20 always
        // triggers one more read.
        int page = 1;
        int size = 20;
        List<Map<String, String>> cacheList = new ArrayList<>();
        int count = 0;
        List<Map<String, Object>> data;
        do {
            // Cache size before this pass, compared after the pass to decide whether the same page
            // is read again.
            int preSize = cacheList.size();
            count++;
            log.info("===============开始操作：第{}次, 第{}页==============", count, page);
            data = getNoRecentDayUserPage(currentDateStr, page, size);
            for (Map<String, Object> item : data) {
                String lastSettleDate = (String) item.get("lastSettleDate");
                String merInId = (String) item.get("merInId");
                String merchantId = (String) item.get("merchantId");
                try {
                    // A null lastSettleDate throws here, and the catch below skips that row; a
                    // merchant already settled to yesterday needs no gap fill and goes straight to
                    // the reqTodayTransRecord query.
                    if (!lastSettleDate.equals(lastDateStr)) {
                        boolean flag = false;
                        // The cache holds every merInId and lastSettleDate pair already gap-filled
                        // in this run, so a re-read page does not repeat the history query; a
                        // matching row also skips the reqTodayTransRecord query.
                        for (Map<String, String> itemCache : cacheList) {
                            String itemMerInId = itemCache.get("merInId");
                            String itemLastSettleDate = itemCache.get("lastSettleDate");
                            if (merInId.equals(itemMerInId) && lastSettleDate.equals(itemLastSettleDate)) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            continue;
                        }

                        HashMap<String, String> cache = Maps.newHashMap();
                        cache.put("merInId", merInId);
                        cache.put("lastSettleDate", lastSettleDate);
                        cacheList.add(cache);

                        // The gap starts the day after the last settle date, so a last settle date
                        // three days before today gives a range from two days ago to yesterday,
                        // both ends inclusive.
                        DateTime lastSettleDateTime = DateUtil.parse(lastSettleDate, "yyyyMMdd");
                        calendar.setTime(lastSettleDateTime.toJdkDate());
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        Date startTime = calendar.getTime();
                        String startTimeStr = DateUtil.format(startTime, "yyyyMMdd");
                        RyxAccessResp resp = reqHistoryTransRecord(merInId, startTimeStr, lastDateStr);
                        JSONObject result = resp.getResult();
                        save(result, merchantId);
                    }
                    // Runs for each row not skipped by the cache, including rows seen again when a
                    // page is re-read.
                    RyxAccessResp resp = reqTodayTransRecord(merInId);
                    JSONObject result = resp.getResult();
                    save(result, merchantId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The page number only moves when a pass added no new gap-fill pairs, so a page that
            // produced new work is read again at the same number; rows already handled are then
            // skipped by the cache.
            if (preSize == cacheList.size()) {
                page++;
            }
        } while (data.size() == size);
    }

    /**
     * Pages of 100 rows are read until the mapper returns null or an empty list. resolvedMap makes
     * each merchantId queried at most once for the whole run.
     */
    @Override
    public void pullYesterdayTransRecord() {
        int page = 1;
        Map<String, Integer> resolvedMap = new HashMap<>();
        while (true) {
            int resolvedCount = 0;
            List<Map<String, Object>> listMap = ryxTransMapper.selectRyxInfoYesterday(page, 100);
            if (listMap == null || listMap.isEmpty()) {
                break;
            }
            for (Map<String, Object> item : listMap) {
                // The merchantId is marked as done before the query runs, so a merchant whose
                // query throws is not retried in this run.
                if (resolvedMap.containsKey((String) item.get("merchantId"))) {
                    continue;
                }
                resolvedMap.put((String) item.get("merchantId"), 1);
                try {
                    String merInId = (String) item.get("merInId");
                    String merchantId = (String) item.get("merchantId");
                    RyxAccessResp resp = reqTodayTransRecord(merInId);
                    JSONObject result = resp.getResult();
                    resolvedCount += save(result, merchantId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A pass that saved anything re-reads the same page number; only a pass that saved
            // nothing advances it.
            if (resolvedCount == 0) {
                page ++;
            }
        }
    }

    /**
     * The second argument becomes the saved record's merchantId; callers pass the row's
     * merchantId. A response without a list returns 0. A null result throws to the caller.
     */
    public int save(JSONObject result, String merInId) {
        int resolvedCount = 0;
        JSONArray list = result.getJSONArray("list");
        if (list == null) {
            return resolvedCount;
        }
        MerchantBaseInfo merchantBaseInfo = null;
        for (int i = 0; i < list.size(); i++) {
            try {
                JSONObject item = list.getJSONObject(i);
                String settDateTime = item.getString("settDate");
                String merId = item.getString("merId");
                // Entries whose status is the literal 出款失败 are neither saved nor counted.
                if ("出款失败".equals(item.getString("status"))) {
                    continue;
                }
                // settDate must be a 14-digit yyyyMMddHHmmss value; its first 8 digits give the
                // bill date, so the bill id is merId followed by those 8 digits, and the same
                // digits become yyyy-MM-dd for settDate.
                String settDate = settDateTime.substring(0, 8);
                MakeMoney makeMoney = new MakeMoney();
                makeMoney.setRemark("具体到账时间以银行打款时间为准");
                makeMoney.setBankAccount(item.getString("cardNo"));
                makeMoney.setBankHolder(item.getString("cardName"));
                makeMoney.setBillId(merId + settDate);
                makeMoney.setCreateTime(DateUtil.format(DateUtil.parse(settDateTime, "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss"));
                makeMoney.setMerchantId(merInId);
                // Amounts are stored in hundredths. For example, an amt of 12.34 becomes 1234.0,
                // and the push text divides by 100 to show 12.34 again. The real amount equals the
                // plan amount and nothing is suspended.
                makeMoney.setPlanAmount(item.getBigDecimal("amt").movePointRight(2).doubleValue());
                makeMoney.setSuspendAmount(0D);
                makeMoney.setRealAmount(makeMoney.getPlanAmount());
                makeMoney.setState("1");
                if (item.get("failReason") != null) {
                    makeMoney.setFailReason(item.getString("failReason"));
                }
                makeMoney.setSettType("D1");
                makeMoney.setSettDate(settDate.substring(0, 4) + "-" + settDate.substring(4, 6) + "-" + settDate.substring(6, 8));
                makeMoney.setBankretTime(makeMoney.getCreateTime());
                makeMoney.setChannelId("3");
                makeMoney.setThirdStatus(item.getString("status"));
                makeMoneyService.save(makeMoney);
                // Counted as soon as it is saved, so a failing lookup or push below does not lower
                // the count.
                resolvedCount ++;
                // The merchant is looked up once per call from the first saved entry's merId: a
                // channel 3 status row gives the merchant code, and the code gives the base info.
                // Later entries in the same response reuse it, whatever their merId.
                if (merchantBaseInfo == null) {
                    MerchantChannelStatus channelStatus = new MerchantChannelStatus();
                    channelStatus.setChannel(3);
                    channelStatus.setMerchantId(merId);
                    channelStatus = channelStatusService.getOne(new QueryWrapper<>(channelStatus));
                    merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(channelStatus.getMerchantCode());
                }
                List<String> userIds = Collections.singletonList(merchantBaseInfo.getUserId() + "");
                String title = "自动提现成功";
                String content = "到账金额" + makeMoney.getRealAmount().doubleValue() / 100 + "元，提现门店【" + merchantBaseInfo.getAlias() + "】";
                generalPushUtil.sendAllPlatByAlias(userIds, title, content, "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resolvedCount;
    }

    @Autowired
    public void setRyxTransMapper(RyxTransMapper ryxTransMapper) {
        this.ryxTransMapper = ryxTransMapper;
    }

    @Autowired
    public void setRyxService(RyxService ryxService) {
        this.ryxService = ryxService;
    }

    /**
     * The bean is picked by name, so this service writes through the sxfMakeMoneyService
     * implementation.
     */
    @Autowired
    @Qualifier("sxfMakeMoneyService")
    public void setMakeMoneyService(MakeMoneyService makeMoneyService) {
        this.makeMoneyService = makeMoneyService;
    }

    @Autowired
    public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
        this.merchantBaseInfoService = merchantBaseInfoService;
    }

    @Autowired
    public void setChannelStatusService(MerchantChannelStatusService channelStatusService) {
        this.channelStatusService = channelStatusService;
    }

}
