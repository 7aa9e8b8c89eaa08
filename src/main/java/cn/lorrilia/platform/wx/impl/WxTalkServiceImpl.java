/*
 * Posts notifications to a group-chat robot webhook through RestTemplate as JSON text messages,
 * markdown messages or a standalone @all mention. Merchant onboarding and plugin onboarding events
 * look up the merchant alias and send a markdown alert. New requests are followed by an @all
 * mention, while processed requests are sent without one. Login events become a single text
 * message that mentions everyone. A daily report combines yesterday's and the month's platform
 * figures with summed order amounts, compares them with fixed targets and posts the text to a
 * second webhook URL. Each post catches and logs its own failure, so callers never see an
 * exception from the network call.
 */
package cn.lorrilia.platform.wx.impl;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.PlatformData;
import cn.lorrilia.platform.mapper.PlatformDataMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderStatisticsService;
import cn.lorrilia.platform.platformData.PlatformDataService;
import cn.lorrilia.platform.wx.WxTalkService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 企业微信群消息发送（机器人）
 */

@Service
public class WxTalkServiceImpl implements WxTalkService {

    private static final Logger log = LoggerFactory.getLogger(WxTalkServiceImpl.class);

    /**
     * Resolved once at startup from the wechat.qyapi.url property plus a fixed path and key. It is
     * the target of sendMarkDownMsg, sendAtAll and sendManageLoginInfo, and the default of the
     * one-argument sendTextMsg.
     */
    @Value("${wechat.qyapi.url}/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY")
    private String WX_TALK_URL;

    @Value("${wechat.qyapi.url}/cgi-bin/webhook/send?key=YOUR_PUBLIC_WEBHOOK_KEY")
    public String WX_GO_PUBLIC_TALK_URL;

    /**
     * Shared client for every webhook post; the reply is read as a plain Object and only logged.
     */
    private final RestTemplate restTemplate;

    /**
     * Constructor-injected; the four merchant alerts use it to turn a userId into the alias shown
     * in the message.
     */
    private final MerchantBaseInfoService merchantBaseInfoService;

    /**
     * 构造器注入
     * @param restTemplate rest模板注入
     */

    public WxTalkServiceImpl(RestTemplate restTemplate, MerchantBaseInfoService merchantBaseInfoService) {
        this.restTemplate = restTemplate;
        this.merchantBaseInfoService = merchantBaseInfoService;
    }

    @Lazy
    @Autowired
    private PlatformDataService platformDataService;

    /**
     * Supplies selectMonthData, the month-level aggregate row the daily report reads.
     */
    @Resource
    private PlatformDataMapper platformDataMapper;

    @Lazy
    @Autowired
    private MerchantOrderService moService;

    @Lazy
    @Autowired
    private MerchantOrderStatisticsService mosService;

    @Override
    public void sendTextMsg(String textMsg) {
        sendTextMsg(textMsg, WX_TALK_URL);
    }

    @Override
    public void sendTextMsg(String textMsg, String url) {
        // Builds the body {msgtype: text, text: {content}}; the url argument decides which webhook
        // receives it.
        JSONObject object = new JSONObject();
        object.put("msgtype","text");
        JSONObject content = new JSONObject();
        content.put("content",textMsg);
        object.put("text",content);
        try {
            Object result = restTemplate.postForObject(url, object, Object.class);
            log.info("微信机器人发送消息成功: {}", result);
            // After a text post to WX_TALK_URL, an @all mention is also sent there; posts to
            // another url get no separate mention.
            if (WX_TALK_URL.equals(url)) {
                sendAtAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("微信机器人发送消息失败");
        }
    }

    @Override
    public void sendMarkDownMsg(String markDownMsg) {
        // Same shape as the text message but under the markdown key, always sent to WX_TALK_URL
        // and never followed by an @all, so callers that want a mention call sendAtAll themselves.
        JSONObject object = new JSONObject();
        object.put("msgtype","markdown");
        JSONObject content = new JSONObject();
        content.put("content", markDownMsg);
        object.put("markdown", content);
        try {
            Object result = restTemplate.postForObject(WX_TALK_URL, object, Object.class);
            log.info("微信机器人发送消息成功: {}", result);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("微信机器人发送消息失败");
        }
    }

    /**
     * 商户进件之发送微信群审核提示消息
     * @param userId 商户编号
     */
    @Override
    public void sendAuditAlert(String userId) {
        // A null id returns without posting; otherwise the lookup result is used directly to read
        // the alias.
        if (userId == null) {return;}
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId);
        String merchantName = merchantBaseInfo.getAlias();
        StringBuilder sb = new StringBuilder();
        // Two markdown lines: the alias in a warning-colored font tag with the pending-review
        // text, then a quoted link to the audit page carrying userId as its query value.
        sb.append("新增商户<font color=\"warning\">").append(merchantName).append("</font>进件请求，待审核\n")
        .append(">[点击查看详情](https://www.merchant-portal.example/wap/merchant/toAudit?userId=").append(userId).append(")\n");
        //发送markdown类型的消息
        sendMarkDownMsg(sb.toString());
        //提醒所有人
        sendAtAll();
    }

    @Override
    public void sendAuditResultAlert(String userId) {
        if (userId == null) {return;}
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId);
        String merchantName = merchantBaseInfo.getAlias();
        // Processed notices go out as markdown only, with no @all mention.
        sendMarkDownMsg("商户<font color=\"warning\">" + merchantName + "</font>进件请求已处理");
    }

    @Override
    public void sendPluginAuditAlert(String userId) {
        if (userId == null) {return;}
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId);
        String merchantName = merchantBaseInfo.getAlias();
        StringBuilder sb = new StringBuilder();
        // Same layout and follow-up @all as sendAuditAlert; only the wording marks it as a plugin
        // onboarding request.
        sb.append("新增商户<font color=\"warning\">").append(merchantName).append("</font>插件进件请求，待审核\n")
                .append(">[点击查看详情](https://www.merchant-portal.example/wap/merchant/toAudit?userId=").append(userId).append(")\n");
        //发送markdown类型的消息
        sendMarkDownMsg(sb.toString());
        //提醒所有人
        sendAtAll();
    }

    /**
     * 商户插件进件处理结果
     * @param userId 商户编号
     */
    @Override
    public void sendPluginAuditResultAlert(String userId) {
        if (userId == null) {return;}
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId);
        String merchantName = merchantBaseInfo.getAlias();
        sendMarkDownMsg("商户<font color=\"warning\">" + merchantName + "</font>插件进件请求已处理");
    }

    /**
     * 提醒所有人
     */
    @Override
    public void sendAtAll() {
        // The message has no visible text; its effect comes from the @all entry in mentioned_list,
        // which pings every group member.
        JSONObject object = new JSONObject();
        JSONObject content = new JSONObject();
        object.put("msgtype","text");
        content.put("content","");
        JSONArray mentionedList = new JSONArray();
        mentionedList.add("@all");
        content.put("mentioned_list",mentionedList);
        object.put("text", content);
        try {
            Object result = restTemplate.postForObject(WX_TALK_URL, object, Object.class);
            log.info("微信机器人发送消息成功: {}", result);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("微信机器人发送消息失败");
        }
    }

    /**
     * 运营管理系统登陆通知
     * @param loginName 用户登陆名
     * @param password 登陆密码
     * @param ip 请求IP
     * @param isp 运营商
     * @param ipLocation 登陆地区
     * @param successFlag 登陆成功标识
     */
    @Override
    public void sendManageLoginInfo(String loginName, String password, String ip, String isp, String ipLocation, boolean successFlag) {
        JSONObject object = new JSONObject();
        JSONObject content = new JSONObject();
        object.put("msgtype","text");
        // The message starts with the login name. The two branches differ only in the success or
        // failure line and append the same IP, carrier and region lines.
        StringBuilder contentStr = new StringBuilder("用户" + loginName);
        if (successFlag) {
            contentStr.append("登录成功\n");
            contentStr.append("登录IP: ").append(ip).append("\n");
            contentStr.append("IP运营商: ").append(isp).append("\n");
            contentStr.append("登录地区: ").append(ipLocation).append("\n");
        } else {
            contentStr.append("登录失败\n");
            contentStr.append("登录IP: ").append(ip).append("\n");
            contentStr.append("IP运营商: ").append(isp).append("\n");
            contentStr.append("登录地区: ").append(ipLocation).append("\n");
        }
        content.put("content",contentStr.toString());
        JSONArray mentionedList = new JSONArray();
        // Putting @all in mentioned_list here notifies the group within the same post, unlike
        // sendTextMsg, which sends a second request for the mention.
        mentionedList.add("@all");
        content.put("mentioned_list",mentionedList);
        object.put("text", content);
        try {
            Object result = restTemplate.postForObject(WX_TALK_URL, object, Object.class);
            log.info("微信机器人发送消息成功: {}", result);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("微信机器人发送消息失败");
        }
    }

    /**
     * 发送统计数据
     */
    @Override
    public void sendStatisticData() {
        Calendar calendar = Calendar.getInstance();
        // The report covers yesterday. When it runs on the first of a month, currentDate,
        // currentMonth, the day count and the order range below all refer to the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date currentTime = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        String currentDate = sdf.format(currentTime);//当前日期,格式：yyyy-MM-dd
        String currentMonth = sdf2.format(currentTime);//当前月份,格式：yyyy-MM

        // 查询昨天的运营数据
        LambdaQueryWrapper<PlatformData> qWrapper = Wrappers.lambdaQuery();
        // Matches on the yyyy-MM-dd string, so the stored operating date must use that exact
        // format for getOne to find yesterday's row.
        qWrapper.eq(PlatformData::getOperatDate, currentDate);
        PlatformData yesterdayData = platformDataService.getOne(qWrapper);

        //查询当月统计数据
        PlatformData monthData = platformDataMapper.selectMonthData(currentMonth);

        // Share of the daily target assigned to the ys channel; valueOf(0.6) has scale 1, so
        // products carry a trailing .0 that stripTrailingZeros later removes.
        BigDecimal ysRate = BigDecimal.valueOf(0.6); //银盛分配比例
        // Taken from the calendar while it still holds yesterday, so the month targets scale with
        // that month's length.
        BigDecimal monthDayCount = BigDecimal.valueOf(calendar.getActualMaximum(Calendar.DATE));//当月最大天数，可能为28，29，30，31
        //目标
        BigDecimal dayTarget = BigDecimal.valueOf(8500000L); //日目标
        BigDecimal hundred = BigDecimal.valueOf(100);
        // For a 30-day month: monthTarget = 8500000 × 30 = 255000000, ysDayTarget = 5100000,
        // ysMonthTarget = 153000000, and monthProfitTarget = 3600 × 30 = 108000.
        BigDecimal monthTarget = dayTarget.multiply(monthDayCount); //月目标
        BigDecimal ysDayTarget = dayTarget.multiply(ysRate); //银盛日目标
        BigDecimal ysMonthTarget = ysDayTarget.multiply(monthDayCount); //银盛月目标

        BigDecimal dayProfitTarget = BigDecimal.valueOf(3600L); //日营收目标
        BigDecimal monthProfitTarget = dayProfitTarget.multiply(monthDayCount);

        StringBuilder sb = new StringBuilder();

        //-----------目标日期
        sb.append("目标日期 ").append(currentDate).append("\n");

        //-----------本企业目标
        sb.append("单日目标：").append(dayTarget.stripTrailingZeros().toPlainString()).append("\n");
        sb.append("月总目标：").append(monthTarget.stripTrailingZeros().toPlainString()).append("\n");
        sb.append("银盛日目标（60%）：").append(ysDayTarget.stripTrailingZeros().toPlainString()).append("\n");
        sb.append("银盛月目标（60%）：").append(ysMonthTarget.stripTrailingZeros().toPlainString()).append("\n");
        sb.append("日目标营收：").append(dayProfitTarget.stripTrailingZeros().toPlainString()).append("\n");
        sb.append("月目标营收：").append(monthProfitTarget.stripTrailingZeros().toPlainString()).append("\n");
        sb.append("===================").append("\n");

        //-----------企业自身数据
        sb.append(currentDate).append(" 数据：").append("\n");
        // Reads yesterday's row without a null check, so the report assumes platform data already
        // exists for that date.
        sb.append("日交易额：").append(yesterdayData.getTransAmt().stripTrailingZeros().toPlainString()).append("\n");
        sb.append("月总交易额：").append(monthData.getTransAmt().stripTrailingZeros().toPlainString()).append("\n");
        // Each rate is amount × 100 divided by its target to 2 places with HALF_EVEN. For example,
        // 4250000 against 8500000 prints 50.00, and a month of 127500000 against 255000000 prints
        // 50.00.
        sb.append("日交易及月交易额完成率：")
                .append(yesterdayData.getTransAmt().multiply(hundred).divide(dayTarget, 2, RoundingMode.HALF_EVEN))
                .append("% / ")
                .append(monthData.getTransAmt().multiply(hundred).divide(monthTarget, 2, RoundingMode.HALF_EVEN))
                .append("%")
                .append("\n");
        sb.append("------------------").append("\n");

        //-----------银盛数据
        //日交易额
        QueryWrapper<MerchantOrder> orderQueryWrapper = new QueryWrapper<>();
        // The alias consumeFee is the key that sumOf reads back from the result map.
        orderQueryWrapper.select("SUM(consumeFee) consumeFee");
        // Only orders with status 1 and settlementType 0 count toward the ys figures; the same
        // filter is repeated for the month query.
        orderQueryWrapper.eq("status", "1");
        orderQueryWrapper.eq("settlementType", "0");
        // Equality against the yyyy-MM-dd string, so it only matches if createDate compares equal
        // to that string.
        orderQueryWrapper.eq("createDate", currentDate);
        Map<String, Object> ysDayData = moService.getMap(orderQueryWrapper);
        BigDecimal ysDay = sumOf(ysDayData);
        sb.append("银盛日交易额: ").append(ysDay.stripTrailingZeros().toPlainString()).append("\n");
        //月交易额
        QueryWrapper<MerchantOrder> orderStatisticsQueryWrapper = new QueryWrapper<>();
        orderStatisticsQueryWrapper.select("SUM(consumeFee) consumeFee");
        orderStatisticsQueryWrapper.eq("settlementType", "0");
        orderStatisticsQueryWrapper.eq("status", "1");
        // Moves the calendar to day 1 of yesterday's month, adds one month and steps back a day to
        // reach the last day. In a 29-day month, for instance, monthBegin is day 1 and monthEnd is
        // day 29 of that same month.
        calendar.set(Calendar.DATE, 1);
        Date monthBegin = calendar.getTime();
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DATE, -1);
        Date monthEnd = calendar.getTime();
        // between is inclusive on both ends, so the whole month from day 1 to the last day is
        // summed.
        orderStatisticsQueryWrapper.between("createDate", sdf.format(monthBegin), sdf.format(monthEnd));
        Map<String, Object> ysMonthData = moService.getMap(orderStatisticsQueryWrapper);
        BigDecimal ysMonth = sumOf(ysMonthData);
        sb.append("银盛月交易额：").append(ysMonth.stripTrailingZeros().toPlainString()).append("\n");
        //交易额完成率
        sb.append("银盛日交易及月交易额完成率：")
                .append(ysDay.multiply(hundred).divide(ysDayTarget, 2, RoundingMode.HALF_EVEN))
                .append("% / ")
                .append(ysMonth.multiply(hundred).divide(ysMonthTarget, 2, RoundingMode.HALF_EVEN))
                .append("%")
                .append("\n");
        sb.append("------------------").append("\n");

        //-----------收益数据
        sb.append("日营收：").append(yesterdayData.getActualAmt().stripTrailingZeros().toPlainString()).append("\n");
        sb.append("月营收：").append(monthData.getActualAmt().stripTrailingZeros().toPlainString()).append("\n");
        sb.append("日营收及月营收完成率：")
                .append(yesterdayData.getActualAmt().multiply(hundred).divide(dayProfitTarget, 2, RoundingMode.HALF_EVEN))
                .append("% / ")
                .append(monthData.getActualAmt().multiply(hundred).divide(monthProfitTarget, 2, RoundingMode.HALF_EVEN))
                .append("%")
                .append("\n");
        sb.append("------------------").append("\n");

        //-----------拓展数据
        sb.append("日通道占比：D0 （暂未统计）/ D1 （暂未统计）").append("\n");
        // Store and promoter counts are appended as they come from the row, without number
        // formatting.
        sb.append("日新增门店：").append(yesterdayData.getStoreNum()).append("\n");
        sb.append("日新增推广员：").append(yesterdayData.getPromoterNum()).append("\n");
        sb.append("月总新增门店和推广员：暂未统计/暂未统计").append("\n");
        sb.append("==================");

        //发送统计数据到运营群
        sendTextMsg(sb.toString(), WX_GO_PUBLIC_TALK_URL);
    }

    /**
     * Converts the single SUM result to BigDecimal through its string form. A null map or a null
     * sum, as SUM returns when no orders match, becomes zero, so the rate lines print 0.00 instead
     * of failing.
     */
    private static BigDecimal sumOf(Map<String, Object> data) {
        Object value = data == null ? null : data.get("consumeFee");
        return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }
}
