/*
 * Handles a merchant's payment orders: app bill lists and summaries, channel scan payments, member
 * balance payments and recharges, refunds, re-queries of pending orders and a channel CSV import.
 * A scan payment runs checkActivePayParamsMap to fill the DTO, then getMerchantOrder to insert a
 * pending status "5" row, then activePay to call the Sxf, Ryx or Ys service chosen by aisleSwitch,
 * and finally scanPay to store the outcome. Confirmed payments settle through
 * updateOrderAndCreateProfit, which a queue record per order number guards. Status "1" marks paid
 * rows, "2" refund rows, "5" and "7" pending rows and "0" failed ones.
 */
package cn.lorrilia.platform.merchantOrder.impl;

import cn.hutool.crypto.SecureUtil;
import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.PushService;
import cn.lorrilia.platform.activityConsumReturn.ActivityConsumReturnService;
import cn.lorrilia.platform.activityRecharge.ActivityRechargeService;
import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.dto.MemberRechargeDTO;
import cn.lorrilia.platform.dto.MemberScanPayDTO;
import cn.lorrilia.platform.dto.MerChantOrderDTO;
import cn.lorrilia.platform.entitiy.SettleTypeEnum;
import cn.lorrilia.platform.entity.ActivityEnroll;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MemberOrder;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantCashPlaceStaff;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantIncome;
import cn.lorrilia.platform.entity.MerchantMarket;
import cn.lorrilia.platform.entity.MerchantMemberCode;
import cn.lorrilia.platform.entity.MerchantMenber;
import cn.lorrilia.platform.entity.MerchantMenberComsume;
import cn.lorrilia.platform.entity.MerchantMenberRecharge;
import cn.lorrilia.platform.entity.MerchantMoveRecords;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantPlugin;
import cn.lorrilia.platform.entity.MerchantRefundOrder;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.OfficialActivity;
import cn.lorrilia.platform.entity.OfficialGoodsExchange;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.entity.UserIntegralUse;
import cn.lorrilia.platform.entity.UserProfit;
import cn.lorrilia.platform.entity.UserVoice;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.ActivityEnrollMapper;
import cn.lorrilia.platform.mapper.MerchantIncomeMapper;
import cn.lorrilia.platform.mapper.MerchantMarketMapper;
import cn.lorrilia.platform.mapper.MerchantMenberComsumeMapper;
import cn.lorrilia.platform.mapper.MerchantMenberMapper;
import cn.lorrilia.platform.mapper.MerchantMenberRechargeMapper;
import cn.lorrilia.platform.mapper.MerchantOrderMapper;
import cn.lorrilia.platform.mapper.MerchantOrderVOMapper;
import cn.lorrilia.platform.mapper.MerchantPluginMapper;
import cn.lorrilia.platform.mapper.MerchantRefundOrderMapper;
import cn.lorrilia.platform.mapper.MerchantStoreMapper;
import cn.lorrilia.platform.mapper.OfficialActivityMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.memberOrder.MemberOrderService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantCashPlaceService;
import cn.lorrilia.platform.merchant.MerchantCashPlaceStaffService;
import cn.lorrilia.platform.merchant.MerchantRateNewService;
import cn.lorrilia.platform.merchant.move.MerchantMoveRecordsService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantMemberCode.MerchantMemberCodeService;
import cn.lorrilia.platform.merchantMenber.MerchantMenberService;
import cn.lorrilia.platform.merchantMenberRecharge.MerchantMenberRechargeService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.merchantOrderSplit.MerchantOrderSplitService;
import cn.lorrilia.platform.merchantProfit.MerchantProfitService;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.notify.NotifyMessageService;
import cn.lorrilia.platform.officialGoods.exchange.OfficialGoodsExchangeService;
import cn.lorrilia.platform.pay.PayService;
import cn.lorrilia.platform.realFans.RealFansService;
import cn.lorrilia.platform.ryx.RyxConstants;
import cn.lorrilia.platform.ryx.pay.RyxPayService;
import cn.lorrilia.platform.suixingfu.SxfConstants;
import cn.lorrilia.platform.sxf.pay.SxfPayService;
import cn.lorrilia.platform.sys.QueueDataService;
import cn.lorrilia.platform.user.UserVoiceService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userAssess.UserAssessService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.userIntegral.UserIntegralService;
import cn.lorrilia.platform.userIntegralUse.UserIntegralUseService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.HttpUtil;
import cn.lorrilia.platform.util.PageUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.MemberScanVO;
import cn.lorrilia.platform.vo.MerchantMangeOrderVO;
import cn.lorrilia.platform.vo.MerchantOrderProfitVO;
import cn.lorrilia.platform.vo.MerchantOrderVO;
import cn.lorrilia.platform.vo.OrderStatisticsVO;
import cn.lorrilia.platform.vo.PayTypeStatisticsVO;
import cn.lorrilia.platform.vo.PlatformSumVO;
import cn.lorrilia.platform.vo.SummaryOfWaterVO;
import cn.lorrilia.platform.ys.YsBusinessCodeEnum;
import cn.lorrilia.platform.ys.YsOldConstants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * <p>
 * 商户订单表 服务实现类
 * </p>
 */
@Transactional
@Service("merchantOrderService")
public class MerchantOrderServiceImpl extends ServiceImpl<MerchantOrderMapper, MerchantOrder> implements MerchantOrderService {

    private static final Logger log = LoggerFactory.getLogger(MerchantOrderServiceImpl.class);
    @Autowired
    private GeneralPushUtil generalPushUtil;
    /**
     * Base address for the refund notification POST that returnOrder sends when the caller type is
     * "app"; the notify path is appended there.
     */
    @Value("${we7.shopUrl}")
    private String we7ShopUrl;
    private MerchantOrderVOMapper merchantOrderVOMapper;
    private UserAppMapper userAppMapper;
    private MemberOrderService memberOrderService;
    private MerchantBaseInfoService merchantBaseInfoService;
    private MerchantOrderMapper merchantOrderMapper;
    private MerchantChannelStatusService merchantChannelStatusService;
    private MerchantStoreMapper merchantStoreMapper;
    private ActivityRechargeService activityRechargeService;
    private NoticeService noticeService;
    private MerchantMenberMapper merchantMenberMapper;
    private IdCardService idCardService;
    private SxfPayService sxfPayService;
    private RyxPayService ryxPayService;
    private PayService ysPayOldService;
    private UserAppService userAppService;
    private RealFansService realFansService;
    private MerchantIncomeMapper merchantIncomeMapper;
    private ActivityConsumReturnService activityConsumReturnService;
    private MerchantMenberComsumeMapper merchantMenberComsumeMapper;
    private MerchantMenberRechargeMapper merchantMenberRechargeMapper;
    private MerchantRefundOrderMapper merchantRefundOrderMapper;
    private ActivityEnrollMapper activityEnrollMapper;
    private OfficialActivityMapper officialActivityMapper;
    private MerchantMarketMapper merchantMarketMapper;
    private MerchantPluginMapper merchantPluginMapper;
    private MerchantCashPlaceStaffService cashPlaceStaffService;
    private PushService pushService;
    private UserInfoService userInfoService;
    private NotifyMessageService notifyMessageService;
    private MerchantRateNewService merchantRateNewService;
    private MerchantMoveRecordsService merchantMoveRecordsService;
    private MerchantStoreService merchantStoreService;
    private MerchantMenberRechargeService menberRechargeService;
    private MerchantMenberService merchantMenberService;
    private MerchantProfitService merchantProfitService;
    private MerchantCashPlaceService merchantCashPlaceService;
    @Resource
    private OfficialGoodsExchangeService officialGoodsExchangeService;
    /**
     * Runs follow-up work after a payment off the request thread: integral rewards, template
     * messages and pay messages. A failure inside a task does not reach the caller that submitted
     * it.
     */
    @Autowired
    private ExecutorService executorService;
    /**
     * Records an order number once per settlement; updateOrderAndCreateProfit goes on only when
     * this insert reports a row.
     */
    @Resource
    private QueueDataService queueDataService;
    /**
     * Publishes each settled order as JSON with the "payCallback" routing key in
     * updateOrderAndCreateProfit.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;
    /**
     * Gives updateMemberOrder its own transaction around the recharge record and the balance
     * update, so those two writes commit or roll back together whatever the caller's transaction
     * state.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;
    private UserVoiceService userVoiceService;
    @Resource
    private UserIntegralService userIntegralService;
    @Resource
    private UserIntegralUseService userIntegralUseService;
    @Resource
    private MerchantMemberCodeService merchantMemberCodeService;
    @Resource
    private UserAssessService userAssessService;
    @Resource
    private MerchantOrderSplitService merchantOrderSplitService;

    /**
     * Builds the bill list for the app user behind the request token. It narrows the query to that
     * user's own orders unless they hold bill permission, fills in default dates and paging, and
     * widens the pay type filters. It then returns one page of orders, the paid order count and
     * the net amount (paid minus refunded) under "pager", "orderCount" and "totalOrderFee".
     */
    @Override
    public Map<String, Object> billCollect(MerchantOrder merchantOrder) {
        // A user whose permissionBill is not "1" sees only the orders they took, so the staff
        // filter is forced to their own user id and replaces any staffCode the caller sent.
        UserApp tokenUserApp = userAppService.queryUserAppByToken();
        if (!"1".equals(tokenUserApp.getPermissionBill())) {
            merchantOrder.setStaffCode(tokenUserApp.getUserId() + "");
        }
        // The token user is reloaded through appGetOne by userId. A "staff" user with
        // permissionBill "0" is again limited to their own orders, and here the reloaded record
        // decides rather than the token copy.
        QueryWrapper<Object> userAppQueryWrapper = new QueryWrapper<>();
        userAppQueryWrapper.eq("ua.userId", tokenUserApp.getUserId());
        tokenUserApp = userAppService.appGetOne(userAppQueryWrapper);
        if ("staff".equals(tokenUserApp.getUserType()) && "0".equals(tokenUserApp.getPermissionBill())) {
            merchantOrder.setStaffCode(tokenUserApp.getUserId() + "");
        }
        // Missing bounds default to today's start and end, so a bare request lists only today's
        // orders; getConditionWrapper compares them against updateTime with an inclusive start and
        // an exclusive end.
        if (merchantOrder.getStartTime() == null) {
            merchantOrder.setStartTime(DateUtils.getDayBegin());
        }
        if (merchantOrder.getEndTime() == null) {
            merchantOrder.setEndTime(DateUtils.getDayEnd());
        }
        // A null or zero size or page falls back to ProjectConstant.PAGE_SIZE and page 1, so the
        // Page built below is never asked for page 0.
        if (merchantOrder.getSize() == null || merchantOrder.getSize() == 0) {
            merchantOrder.setSize(ProjectConstant.PAGE_SIZE);
        }
        if (merchantOrder.getPage() == null || merchantOrder.getPage() == 0) {
            merchantOrder.setPage(1);
        }

        // Each pay family expands to every code stored for it across channels, and
        // getConditionWrapper later splits the result on commas into an IN list. For example,
        // "wechatPay,bank" becomes
        // "wechatPay,leshuaPay1,leshuaPay-1,leshuaPay,sxfPay1,leshuaPay2,bank,sxfPay2".
        String payTypeCode = merchantOrder.getPayTypeCode();
        if (payTypeCode != null) {
            payTypeCode = payTypeCode.replace("wechatPay", "wechatPay,leshuaPay1,leshuaPay-1,leshuaPay,sxfPay1");
            payTypeCode = payTypeCode.replace("aliPay", "aliPay,leshuaPay0,leshuaPay-0,leshuaPay,sxfPay0");
            payTypeCode = payTypeCode.replace("bank", "leshuaPay2,bank,sxfPay2");
            merchantOrder.setPayTypeCode(payTypeCode);
        }

        // One base wrapper serves three queries. Each use takes a clone, so the extra status
        // filter, group-by and ordering added below do not leak into the other queries.
        LambdaQueryWrapper<MerchantOrderVO> queryWrapper = this.getConditionWrapper(merchantOrder);
        LambdaQueryWrapper<MerchantOrderVO> countQueryWrapper = queryWrapper.clone();

        // With no status filter the base query matches statuses "1" and "2". This extra IN keeps
        // only "1", so orderCount counts paid orders and leaves refund rows out.
        if (StringUtils.isEmpty(merchantOrder.getStatus())) {
            countQueryWrapper.in(MerchantOrder::getStatus, "1");
        }
        Integer orderCount = merchantOrderVOMapper.selectCount(countQueryWrapper);

        // Grouped by status, getSumConsumeFee returns one fee sum per status, and the loop below
        // nets those sums.
        LambdaQueryWrapper<MerchantOrderVO> queryWrapperTotal = queryWrapper.clone();
        queryWrapperTotal.groupBy(MerchantOrder::getStatus);
        // 订单总金额
        List<Map<String, Object>> feeList = baseMapper.getSumConsumeFee(queryWrapperTotal);
        // Paid sums add and every other status subtracts; under the default filter the only other
        // status is "2". So 500.00 paid and 80.00 refunded give a totalOrderFee of 420.00.
        BigDecimal totalOrderFee = BigDecimal.ZERO;
        for (Map<String, Object> fee : feeList) {
            if ("1".equals(fee.get("status"))) {
                totalOrderFee = totalOrderFee.add(new BigDecimal(fee.get("fee").toString()));
            } else {
                totalOrderFee = totalOrderFee.subtract(new BigDecimal(fee.get("fee").toString()));
            }
        }
        // The page is ordered newest first by createDt, while the time filter uses updateTime. A
        // refund row written by returnOrder therefore falls on the day of the refund, not on the
        // day of the sale.
        LambdaQueryWrapper<MerchantOrderVO> pageQuery = queryWrapper.clone();
        pageQuery.orderByDesc(MerchantOrder::getCreateDt);
        Page<MerchantOrderVO> page = new Page<>(merchantOrder.getPage(), merchantOrder.getSize());
        IPage<MerchantOrderVO> pageMerchantOrder =merchantOrderVOMapper.selectPage(page, pageQuery);

        // The identity record is looked up once, with userType "01", for the user id sent in the
        // request. That same record is handed to updateStaffName for every row on the page.
        Integer userId = merchantOrder.getUserId();
        IdCard idCard = new IdCard().setUserId(userId + "").setUserType("01");
        idCard = idCardService.getOne(new QueryWrapper<>(idCard));
        for (MerchantOrderVO item : pageMerchantOrder.getRecords()) {
            // A refund row shows its consumeFee as enterFee, so the list displays the full
            // refunded amount instead of the stored arrival amount.
            if ("2".equals(item.getStatus())) {
                item.setEnterFee(item.getConsumeFee());
            }
            item.setAlias(item.getStoreName());
            MerchantOrder.updateStaffName(item, item.getMerchantCode(), idCard);
            MerchantOrder.updateOrderTypeDesc(item);
            MerchantOrderVO.setD0Fee(item);
        }
        Map<String, Object> resultMap = new HashMap<>();
        PageInfo<MerchantOrderVO> pager = PageUtils.page(pageMerchantOrder);
        resultMap.put("pager", pager);
        resultMap.put("orderCount", orderCount);
        resultMap.put("totalOrderFee", totalOrderFee);
        return resultMap;
    }

    /**
     * 构建订单查询条件
     */
    private <E extends MerchantOrder> LambdaQueryWrapper<E> getConditionWrapper(MerchantOrder merchantOrder) {
        // The type parameter lets the same conditions build a wrapper for MerchantOrder or for
        // MerchantOrderVO, as billCollect does, because the column getters are declared on
        // MerchantOrder.
        LambdaQueryWrapper<E> queryWrapper = Wrappers.lambdaQuery();
        if (StringUtils.isNotEmpty(merchantOrder.getPayTypeCode())) {
            // The comma-separated filters (payTypeCode, staffCode, cashPlaceId and merchantCode)
            // each become an IN list, so a value of "a,b" matches either entry.
            queryWrapper.in(E::getPayTypeCode, merchantOrder.getPayTypeCode().split(","));
        }
        // The window on updateTime is half open: rows at startTime match, and rows at exactly
        // endTime do not.
        queryWrapper.ge(E::getUpdateTime, merchantOrder.getStartTime());
        queryWrapper.lt(E::getUpdateTime, merchantOrder.getEndTime());
        queryWrapper.eq(merchantOrder.getSettlementType() != null, E::getSettlementType, merchantOrder.getSettlementType());
        // Without an explicit status, both paid "1" and refund "2" rows match. A supplied status
        // is matched as one value and is not split on commas.
        if (StringUtils.isEmpty(merchantOrder.getStatus())) {
            queryWrapper.in(E::getStatus, "1", "2");
        } else {
            queryWrapper.in(E::getStatus, merchantOrder.getStatus());
        }
        if (StringUtils.isNotEmpty(merchantOrder.getStaffCode())) {
            queryWrapper.in(E::getStaffCode, merchantOrder.getStaffCode().split(","));
        }
        if (StringUtils.isNotEmpty(merchantOrder.getCashPlaceId())) {
            queryWrapper.in(E::getCashPlaceId, merchantOrder.getCashPlaceId().split(","));
        }
        if (StringUtils.isNotEmpty(merchantOrder.getMerchantCode())) {
            queryWrapper.in(E::getMerchantCode, merchantOrder.getMerchantCode().split(","));
        }
        return queryWrapper;
    }

    @Override
    public Integer queryMerchantOrderPageCountApp(Map map) {
        return baseMapper.queryMerchantOrderPageCountApp(map);
    }

    @Override
    public SummaryOfWaterVO querySummaryOfWater(Map map) {
        return baseMapper.querySummaryOfWater(map);
    }

    @Override
    public List<MerchantOrder> queryMerchantOrderRefundPage(Map map) {
        return baseMapper.queryMerchantOrderRefundPage(map);
    }

    @Override
    public Integer queryMerchantOrderRefundPageCount(Map map) {
        return baseMapper.queryMerchantOrderRefundPageCount(map);
    }

    @Override
    public List<OrderStatisticsVO> queryOrderStatistics(MerchantOrder s) {
        return baseMapper.queryOrderStatistics(s);
    }

    @Override
    public List<PayTypeStatisticsVO> queryPayTypeStatistics(MerchantOrder s) {
        return baseMapper.queryPayTypeStatistics(s);
    }

    @Override
    public List<MerchantMangeOrderVO> queryMerchantOrderPageShuju(Map<String, Object> map) {
        return baseMapper.queryMerchantOrderPageShuju(map);
    }

    @Override
    public Integer queryMerchantOrderPageCountShuju(Map<String, Object> map) {
        return baseMapper.queryMerchantOrderPageCountShuju(map);
    }

    /**
     * 平台收款统计
     */
    @Override
    public Map<String, Object> platformSum() {
        // Each of the three PlatformSum results gets earnings equal to its ali, wechat and leshua
        // sums added together, with nulls read as 0.0; for example, 10.50, null and 2.00 give
        // 12.50. The calls with null, "1" and "2" fill "platformSum", "platformSumToDay" and
        // "platformSumYesterDay" respectively.
        Map<String, Object> result = new HashMap<>(16);
        PlatformSumVO platformSum = baseMapper.PlatformSum(null);
        // 今天
        PlatformSumVO platformSumToday = baseMapper.PlatformSum("1");
        // 昨天
        PlatformSumVO platformSumYesterday = baseMapper.PlatformSum("2");
        Double aliSumPlatformSum = Optional.ofNullable(platformSum.getAliSum()).orElse(0.0);
        Double wechatSumPlatformSum = Optional.ofNullable(platformSum.getWechatSum()).orElse(0.0);
        Double leshuaSumPlatformSum = Optional.ofNullable(platformSum.getLeshuaSum()).orElse(0.0);
        platformSum.setEarnings(aliSumPlatformSum + wechatSumPlatformSum + leshuaSumPlatformSum);
        result.put("platformSum", platformSum);
        Double aliSumToday = Optional.ofNullable(platformSumToday.getAliSum()).orElse(0.0);
        Double wechatSumToday = Optional.ofNullable(platformSumToday.getWechatSum()).orElse(0.0);
        Double leshuaSumToday = Optional.ofNullable(platformSumToday.getLeshuaSum()).orElse(0.0);
        platformSumToday.setEarnings(aliSumToday + wechatSumToday + leshuaSumToday);
        result.put("platformSumToDay", platformSumToday);
        Double aliSumYesterday = Optional.ofNullable(platformSumYesterday.getAliSum()).orElse(0.0);
        Double wechatSumYesterday = Optional.ofNullable(platformSumYesterday.getWechatSum()).orElse(0.0);
        Double leshuaSumYesterday = Optional.ofNullable(platformSumYesterday.getLeshuaSum()).orElse(0.0);
        platformSumYesterday.setEarnings(aliSumYesterday + wechatSumYesterday + leshuaSumYesterday);
        result.put("platformSumYesterDay", platformSumYesterday);
        return result;
    }

    /**
     * Returns today's home page figures for the token user's merchant: net paid amount, merchant
     * plus member order count, member order count and new members, each as a string. Users without
     * a bound merchant get numeric zeros and no memberOrderCount key.
     */
    @Override
    public Map<String, Object> queryHomePageData(UserApp userApp) {
        UserApp tokenApp = userAppService.queryUserAppByToken();
        Map<String, Object> resultMap = new HashMap<>(16);
        // Holders of bill permission and promoters see the whole merchant. Anyone else is limited,
        // in every count below, to orders whose staffCode is their user id.
        boolean hasPermission = "1".equals(tokenApp.getPermissionBill()) || "promoter".equals(tokenApp.getUserType());
        //未绑定商户
        if (StringUtils.isEmpty(tokenApp.getMerchantCode())) {
            resultMap.put("todayConsumeFee", 0.00);
            resultMap.put("orderCount", 0);
            resultMap.put("fanCount", 0);
            return resultMap;
        }

        // The userApp argument is only checked for a user id here; every figure below comes from
        // the token user, not from this argument.
        MsgException.checkNull(userApp.getUserId(), "无用户id");
        BigDecimal todayConsumeFee = BigDecimal.ZERO;
        int orderCount = 0;
        Integer fanCount = 0;

        // 当日消费总金额
        LambdaQueryWrapper<MerchantOrder> queryWrapperTotal = Wrappers.lambdaQuery();
        Date dayBegin = DateUtils.getDayBegin();
        Date dayEnd = DateUtils.getDayEnd();
        // The between filter is inclusive at both ends. Only status "1" rows are summed, so the
        // subtract branch in the loop never runs and todayConsumeFee is today's paid total.
        queryWrapperTotal.between(MerchantOrder::getCreateDt, dayBegin, dayEnd)
                .eq(MerchantOrder::getMerchantCode, tokenApp.getMerchantCode())
                .in(MerchantOrder::getStatus, "1")
                .groupBy(MerchantOrder::getStatus);
        if (!hasPermission) {
            queryWrapperTotal.eq(MerchantOrder::getStaffCode, tokenApp.getUserId());
        }
        List<Map<String, Object>> feeList = baseMapper.getSumConsumeFee(queryWrapperTotal);
        for (Map<String, Object> fee : feeList) {
            if ("1".equals(fee.get("status"))) {
                todayConsumeFee = todayConsumeFee.add(new BigDecimal(fee.get("fee").toString()));
            } else {
                todayConsumeFee = todayConsumeFee.subtract(new BigDecimal(fee.get("fee").toString()));
            }
        }

        // 订单数量
        LambdaQueryWrapper<MerchantOrder> orderCountWrapper = Wrappers.lambdaQuery();
        // Order types "3" and "5" are left out of the merchant count; updateMerchantOrder treats
        // those types as member recharges, whose member orders are counted below.
        orderCountWrapper.between(MerchantOrder::getCreateDt, dayBegin, dayEnd)
                .eq(MerchantOrder::getMerchantCode, tokenApp.getMerchantCode())
                .eq(MerchantOrder::getStatus, "1")
                .notIn(MerchantOrder::getOrderType, "3", "5");
        if (!hasPermission) {
            orderCountWrapper.eq(MerchantOrder::getStaffCode, tokenApp.getUserId());
        }
        int merchantOrderCount = baseMapper.selectCount(orderCountWrapper);

        // 会员订单数量
        LambdaQueryWrapper<MemberOrder> memberCountWrapper = Wrappers.lambdaQuery();
        // Member orders count only with orderStatus "1". A recharge still waiting on the channel
        // is saved by toMemberRecharge with status "2" and is left out.
        memberCountWrapper.between(MemberOrder::getCreateDt, dayBegin, dayEnd)
                .eq(MemberOrder::getMerchantCode, tokenApp.getMerchantCode())
                .eq(MemberOrder::getOrderStatus, "1");
        if (!hasPermission) {
            memberCountWrapper.eq(MemberOrder::getStaffCode, tokenApp.getUserId());
        }
        int memberOrderCount = memberOrderService.count(memberCountWrapper);


        //查询新增会员数量
        QueryWrapper<MerchantMenber> qWrapperNewMemberCount = new QueryWrapper<>();
        // New members are those created today for the merchant. The count is skipped for "staff"
        // users, who always see 0.
        qWrapperNewMemberCount.between("createDt", dayBegin, dayEnd)
                .eq("merchantCode", tokenApp.getMerchantCode());

        // orderCount is the merchant order count plus the member order count.
        orderCount = merchantOrderCount + memberOrderCount;
        if ("staff".equals(tokenApp.getUserType())) {
            fanCount = 0;
        } else {
            fanCount = merchantMenberMapper.selectCount(qWrapperNewMemberCount);
        }
        // Values are returned as strings here but as numbers in the unbound branch above, so the
        // JSON type of each value depends on the branch taken.
        resultMap.put("todayConsumeFee", todayConsumeFee + "");
        resultMap.put("memberOrderCount", memberOrderCount + "");
        resultMap.put("orderCount", orderCount + "");
        resultMap.put("fanCount", fanCount + "");
        return resultMap;
    }

    /**
     * Builds the reconciliation summary for the token user's merchant over the requested window,
     * which defaults to today. It returns counts of paid and refund orders, the paid and refunded
     * totals, the arrival total and the resulting fee.
     */
    @Override
    public Map<String, Object> queryCheckOrderData(MerchantOrder merchantOrder) {
        UserApp tokenUa = userAppService.queryUserAppByToken();
        // The merchant code from the token replaces whatever the request sent, so a caller can
        // only summarise its own merchant.
        merchantOrder.setMerchantCode(tokenUa.getMerchantCode());
        if (StringUtil.isEmpty(merchantOrder.getMerchantCode())) {
            throw new MsgException("无商家编码");
        }

        //查询商户基本信息
        MerchantBaseInfo queryMerchantBaseInfo = new MerchantBaseInfo();
        // The merchant must have a base info record; without one the summary is refused with an
        // error.
        queryMerchantBaseInfo.setMerchantCode(merchantOrder.getMerchantCode());
        List<MerchantBaseInfo> queryMerchantBaseInfoList = merchantBaseInfoService.queryMerchantBaseInfoList(queryMerchantBaseInfo);
        if (queryMerchantBaseInfoList == null || queryMerchantBaseInfoList.size() == 0) {
            throw new MsgException("商家信息不存在");
        }

        //查询商户消费订单条数
        Integer consumeCount = getConsumeCount(merchantOrder);

        //查询商户退款订单条数
        Integer refundCount = getRefundCount(merchantOrder);

        //查询商户消费总金额
        BigDecimal[] arr = getTotalConsumeAndRefund(merchantOrder);
        // getTotalConsumeAndRefund leaves a slot null when no row of that status exists, so a
        // window with no refunds reads as zero here.
        BigDecimal totalConsumeFee = arr[0] == null ? BigDecimal.ZERO : arr[0];
        BigDecimal totalRefundConsumeFee = arr[1] == null ? BigDecimal.ZERO : arr[1];

        //到账总金额
        BigDecimal totalEnterFee = getTotalEnterFee(merchantOrder);

        //手续费总金额
        BigDecimal totalCommission = getTotalCommission(totalConsumeFee, totalRefundConsumeFee, totalEnterFee);
        Map<String, Object> resultMap = new HashMap<>();
        // Counts fall back to 0 when null. The "commission" value is paid minus refunded minus
        // arrived: 1000.00, 100.00 and 894.00 give 6.00. "totalReceiveFee" repeats the paid total.
        resultMap.put("orderNum", consumeCount == null ? 0 : consumeCount);
        resultMap.put("returnOrderNum", refundCount == null ? 0 : refundCount);
        //到账总金额
        resultMap.put("enterFee", totalEnterFee);
        //消费总金额
        resultMap.put("totalConsumFee", totalConsumeFee);
        //实收总金额
        resultMap.put("totalReceiveFee", totalConsumeFee);
        //手续费总金额
        resultMap.put("commission", totalCommission);
        //退款总金额
        resultMap.put("returnMoney", totalRefundConsumeFee);
        return resultMap;
    }

    /**
     * Shorthand for the grouped form, used by the count and sum helpers that read one row per
     * status.
     */
    private LambdaQueryWrapper<MerchantOrder> getMerchantQueryWrapper(MerchantOrder merchantOrder) {
        return getMerchantQueryWrapper(merchantOrder, true);
    }

    /**
     * Builds the shared filter for the summary helpers. It matches createDt between start and end
     * (inclusive at both ends, defaulting to today), the merchant code and statuses "1" and "2".
     * Staff codes are optional and split on commas, and the group-by on status applies only when
     * groupFlag is true.
     */
    private LambdaQueryWrapper<MerchantOrder> getMerchantQueryWrapper(MerchantOrder merchantOrder, boolean groupFlag) {
        Date start = merchantOrder.getStartTime() == null ? DateUtils.getDayBegin() : merchantOrder.getStartTime();
        Date end = merchantOrder.getEndTime() == null ? DateUtils.getDayEnd() : merchantOrder.getEndTime();
        LambdaQueryWrapper<MerchantOrder> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.between(MerchantOrder::getCreateDt, start, end)
                .eq(MerchantOrder::getMerchantCode, merchantOrder.getMerchantCode())
                .in(MerchantOrder::getStatus, "1", "2")
                .groupBy(groupFlag, MerchantOrder::getStatus);
        if (StringUtils.isNotEmpty(merchantOrder.getStaffCode())) {
            lambdaQueryWrapper.in(MerchantOrder::getStaffCode, merchantOrder.getStaffCode().split(","));
        }
        return lambdaQueryWrapper;
    }

    /**
     * 查询商户消费订单条数
     */
    public Integer getConsumeCount(MerchantOrder merchantOrder) {
        // This second status IN is ANDed with the "1","2" list from the shared filter, which
        // leaves only paid rows.
        LambdaQueryWrapper<MerchantOrder> merchantQueryWrapper = getMerchantQueryWrapper(merchantOrder);
        merchantQueryWrapper.in(MerchantOrder::getStatus, "1");
        return baseMapper.selectCount(merchantQueryWrapper);
    }

    /**
     * 查询商户退款订单条数
     */
    public Integer getRefundCount(MerchantOrder merchantOrder) {
        // ANDed with the shared "1","2" list, this IN leaves only refund rows.
        LambdaQueryWrapper<MerchantOrder> merchantQueryWrapper = getMerchantQueryWrapper(merchantOrder);
        merchantQueryWrapper.in(MerchantOrder::getStatus, "2");
        return baseMapper.selectCount(merchantQueryWrapper);
    }

    /**
     * 获取商户消费总金额以及退款总金额
     * @return 下标为0是消费总金额，1为退款总金额
     */
    public BigDecimal[] getTotalConsumeAndRefund(MerchantOrder merchantOrder) {
        // Slot 0 receives the paid sum. Slot 1 receives the sum for the other status row, which
        // under the shared filter can only be status "2".
        BigDecimal[] result = new BigDecimal[2];
        LambdaQueryWrapper<MerchantOrder> merchantQueryWrapper = getMerchantQueryWrapper(merchantOrder);
        List<Map<String, Object>> data = baseMapper.getSumConsumeFee(merchantQueryWrapper);
        for (Map<String, Object> map : data) {
            if ("1".equals(map.get("status"))) {
                result[0] = new BigDecimal(map.get("fee").toString());
            } else {
                result[1] = new BigDecimal(map.get("fee").toString());
            }
        }
        return result;
    }

    /**
     * 获取实际到账金额
     */
    private BigDecimal getTotalEnterFee(MerchantOrder merchantOrder) {
        // The ungrouped form is used because getSumEnterFee returns a single map holding one "fee"
        // total across paid and refund rows; the added status IN repeats the shared one.
        LambdaQueryWrapper<MerchantOrder> merchantQueryWrapper = getMerchantQueryWrapper(merchantOrder, false);
        merchantQueryWrapper.in(MerchantOrder::getStatus, "1", "2");
        Map<String, Object> sumMap = baseMapper.getSumEnterFee(merchantQueryWrapper);
        BigDecimal result = new BigDecimal(sumMap.get("fee").toString());
        return result;
    }

    /**
     * 计算订单总手续费金额
     */
    private BigDecimal getTotalCommission(BigDecimal totalConsumeFee, BigDecimal totalRefundConsumeFee, BigDecimal totalEnterFee) {
        // Plain BigDecimal subtraction with no rounding, so the scale of the result follows the
        // scales of the inputs.
        return totalConsumeFee.subtract(totalRefundConsumeFee).subtract(totalEnterFee);
    }

    /**
     * 总计
     */
    @Override
    public Map<String, Object> querySumCount(Map<String, Object> params) {
        return baseMapper.querySumCount(params);
    }

    @Override
    public Double queryNextMercTransAmtCount(List<String> merchantNoList) {
        return baseMapper.queryNextMercTransAmtCount(merchantNoList);
    }

    /**
     * 修改订单状态
     *
     * @param outTradeNo    交易流水号
     * @param merchantOrder 订单
     */
    @Override
    public MerchantOrder saveMerchantOrderStatus(String outTradeNo, MerchantOrder merchantOrder) {
        // Marks the given order paid with the channel trade number and writes it back by id, so
        // the entity passed in must carry its id.
        merchantOrder.setTransNo(outTradeNo);
        merchantOrder.setStatus("1");
        baseMapper.updateById(merchantOrder);
        return merchantOrder;
    }

    @Override
    public List<Map<String, Object>> getSuperMerchantToDayTradeMoneyCount(Map<String, Object> params) {
        return baseMapper.getSuperMerchantToDayTradeMoneyCount(params);
    }

    @Override
    public List<MerchantOrderProfitVO> pageData(Map<String, Object> map) {
       return merchantOrderMapper.selectProfitPage(map);
    }

    @Override
    public Integer pageDataCount(Map<String, Object> map) {
        return merchantOrderMapper.selectProfitPageCount(map);
    }

    @Override
    public Map<String, Double> getCountTradeAmt(String merchantCode,String date,String startDate,String endDate) {
        return baseMapper.getCountTradeAmt(merchantCode,date,startDate,endDate);
    }

    @Override
    public Page<MerchantOrder> pageWapInfo(Page<MerchantOrder> page, MerchantOrder order) {
        return baseMapper.pageWapInfo(page, order);
    }

    @Override
    public Map<String, BigDecimal> getSaveMoneyCount(String merchantCode,String nowDate,String startDate,String endDate) {
        return baseMapper.getSaveMoneyCount(merchantCode,nowDate,startDate,endDate);
    }

    @Override
    public Result<Object> toActivePay(MerChantOrderDTO dto) {
        this.checkActivePayParamsMap(dto);
        // checkActivePayParamsMap sets type "3" when a request whose type is not "0" carries an
        // auth code starting with "7", and it stores the matched member code on the DTO.
        if (StringUtils.isNotEmpty(dto.getType()) && "3".equals(dto.getType())) {
            // 将会员信息传递下去，避免重复查询
            MerchantMemberCode menberCode = dto.getMercMenberCode();
            // The member is found by the card number on the member code record. A missing member,
            // or a balance below consumeFee, stops the payment before any write.
            MerchantMenber menber = merchantMenberMapper.getByCardNo(menberCode.getCardNo());
            MsgException.checkNull(menber, "会员信息有误！");
            checkCardBalance(menber, dto.getConsumeFee());
            MemberScanPayDTO memberScanPayDTO = new MemberScanPayDTO(dto, menber);
            // The returned map carries the member order number, so the client can show it the same
            // way as a channel order.
            MemberScanVO vo = getMemberPayOrder(memberScanPayDTO, menber);
            Map<String, Object> result = new HashMap<>();
            result.put("data", vo);
            result.put("orderNumber", vo.getOrderNumber());
            result.put("message", "交易成功");
            return ResultGenerator.genSuccessResult("支付成功", result);
        } else {
            // Channel payments are built with type "1" and orderType "1". getMerchantOrder inserts
            // the order with pending status "5" unless the DTO type is "1", and activePay then
            // sends it to the channel.
            MerchantOrder order = getMerchantOrder(dto, dto.getConsumeFee(), "1", "1");
            return activePay(order,dto);
        }
    }

    @Override
    public Result<MemberScanVO> toMemberScanPay(MemberScanPayDTO memberScanPayDTO) {
        // Validation returns the member matched by auth code and store, and getMemberPayOrder then
        // debits that member's balance.
        MerchantMenber menber = checkMemberScanPayParamsMap(memberScanPayDTO);
        MemberScanVO vo = getMemberPayOrder(memberScanPayDTO, menber);
        return ResultGenerator.genSuccessResult(vo);
    }

    /**
     * Recharges a member: the merchant order uses orderType "5", and with type "1"
     * getMerchantOrder neither prices nor inserts it. The method runs without a surrounding
     * transaction, so each write below commits on its own and the channel call is not made inside
     * an open transaction.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.NOT_SUPPORTED)
    @Override
    public Result<Map<String, Object>> toMemberRecharge(MemberRechargeDTO dto) {
        // 参数校验
        this.checkActivePayParamsMap(dto);
        // 生成会员充值订单
        MerchantOrder order = this.getMerchantOrder(dto, Double.parseDouble(dto.getRechargeMoney()), "1", "5");
        // 会员信息
        QueryWrapper<MerchantMenber> menberWrapper = new QueryWrapper<MerchantMenber>()
                .eq("phone", dto.getPhone())
                .eq("merchantCode", dto.getMerchantCode())
                .eq("storeId", dto.getStoreId());
        // The member is matched by phone, merchant code and store id. checkActivePayParamsMap has
        // already replaced storeId with the merchant's first store, so the member must belong to
        // that store.
        MerchantMenber menber = merchantMenberMapper.selectOne(menberWrapper);
        MsgException.checkNull(menber,"会员信息有误！");
        MemberOrder memberOrder = new MemberOrder();
        MerchantMenberRecharge recharge = new MerchantMenberRecharge();
        Result<Object> mapResult = null;
        // Type "0" charges the payment code through the channel and records payType 1 with
        // rechargeType "2". Type "1" credits the balance at once with payType 3 and rechargeType
        // "1", and returns without calling any channel.
        if ("0".equals(dto.getType())) {
            // 扫码支付
            mapResult = this.activePay(order,dto);
            recharge.setPayType(1);
            memberOrder.setRechargeType("2");
        } else if ("1".equals(dto.getType())) {
            recharge.setPayType(3);
            memberOrder.setRechargeType("1");
            memberOrder.setOrderStatus("1");
            // Because orderStatus "1" is set first, setMemberRechargeOrder writes the member
            // balance and the recharge record as well as the member order.
            this.setMemberRechargeOrder(dto, menber, memberOrder, recharge, order);
            try {
                // Notice failures are printed and ignored, so they cannot undo a completed
                // recharge.
                merchantMenberService.sendMenberBalanceChangeNotice(menber, recharge.getRechargeMoney(), "3");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An income row is written for the immediate recharge, based on the member order's
            // amount.
            merchantIncome(memberOrder);
            return ResultGenerator.genSuccessResult("充值成功", null);
        }
        // On channel success the balance is credited right away. On an unknown result only the
        // member order is saved, with status "2", and updateMemberOrder credits it once the
        // payment is confirmed.
        if (mapResult.getCode() == ResultCode.SUCCESS.code()) {
            memberOrder.setOrderStatus("1");
            this.setMemberRechargeOrder(dto, menber, memberOrder, recharge, order);
            try {
                merchantMenberService.sendMenberBalanceChangeNotice(menber, recharge.getRechargeMoney(), "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ResultGenerator.genSuccessResult("充值成功", null);
        } else if (mapResult.getCode() == ResultCode.TRANSUNKNOW.code()) {
            memberOrder.setOrderStatus("2");
            this.setMemberRechargeOrder(dto, menber, memberOrder, recharge, order);
            return ResultGenerator.genTransunKonwResult("等待支付中...", null);
        } else {
            return ResultGenerator.genFailResult("充值失败！");
        }
    }

    /**
     * Sends a built order to the channel service that matches aisleSwitch: "2" goes to the Sxf
     * service, "3" to the Ryx service and "4" to the Ys service. setPayTypeCodeOrderNumber sets
     * those values from channel numbers 1, 3 and 4. Any other value throws before a call is made,
     * and each raw response goes through scanPay.
     */
    private Result<Object> activePay(MerchantOrder order,MerChantOrderDTO dto){
        log.info("【反扫支付】请求参数：{}", JSON.toJSONString(dto));
        if ("2".equals(order.getAisleSwitch())) {
            // 随行付
            JSONObject object = sxfPayService.tradePay(dto, order);
            return this.scanPay(object, order);
        } else if ("3".equals(order.getAisleSwitch())) {
            // 瑞银信
            JSONObject object = ryxPayService.tradePay(dto, order);
            return this.scanPay(object, order);
        } else if ("4".equals(order.getAisleSwitch())) {
            // 银盛
            JSONObject object = ysPayOldService.tradePay(dto,order);
            return  this.scanPay(object, order);
        } else {
            throw new MsgException("未知通道！");
        }
    }

    /**
     * Records an immediate recharge as income. The deal and income amounts are both the member
     * order's fee, parsed from its string form, and the pay type code is "2".
     */
    private void merchantIncome(MemberOrder memberOrder) {
        MerchantIncome merchantIncome = new MerchantIncome();
        merchantIncome.setMerchantCode(memberOrder.getMerchantCode());
        merchantIncome.setMerchantName(memberOrder.getMerchantName());
        merchantIncome.setStoreId(memberOrder.getStoreId());
        merchantIncome.setStoreName(memberOrder.getStoreName());
        merchantIncome.setDealFee(Double.valueOf(memberOrder.getOrderFee()));
        merchantIncome.setIncomeFee(Double.valueOf(memberOrder.getOrderFee()));
        merchantIncome.setPayTypeCode("2");
        merchantIncome.setPayTypeName("会员充值");
        merchantIncome.setCreateTime(memberOrder.getCreateDt());
        merchantIncomeMapper.saveMerchantIncome(merchantIncome);
    }

    /**
     * Applies a recharge to the member in memory, builds the member order and the recharge record,
     * and persists them. The member balance and the recharge record are written only when
     * memberOrder's status is already "1"; the member order is always saved.
     */
    @Override
    public void setMemberRechargeOrder(MemberRechargeDTO dto, MerchantMenber menber, MemberOrder memberOrder,
                                       MerchantMenberRecharge recharge, MerchantOrder order) {
        // 余额储存记录
        double totalRechargeFee = menber.getTotalRechargeFee() == null ? 0D : menber.getTotalRechargeFee();
        // Nulls count as zero. For example, usable recharge 50.00 plus a "200" recharge gives
        // 250.00, and the total recharge grows by the same 200.
        double usableRechargeFee = menber.getUsableRechargeFee() == null ? 0D : menber.getUsableRechargeFee();
        double totalGiveFee = menber.getTotalGiveFee() == null ? 0D : menber.getTotalGiveFee();
        double usableGiveFee = menber.getUsableGiveFee() == null ? 0D : menber.getUsableGiveFee();
        double rechargeMoney = dto.getRechargeMoney() == null ? 0D : Double.parseDouble(dto.getRechargeMoney());
        totalRechargeFee += rechargeMoney;
        usableRechargeFee += rechargeMoney;
        // The gift comes from the store's recharge activity for this amount. It is added to both
        // gift balances and stored on the recharge record, even when the balance is not written
        // yet.
        double giveMoney = activityRechargeService.getRechargeReturnAmt(dto.getMerchantCode(), dto.getStoreId(),
                Double.valueOf(dto.getRechargeMoney()));
        totalGiveFee += giveMoney;
        usableGiveFee += giveMoney;
        menber.setTotalRechargeFee(totalRechargeFee);
        menber.setUsableRechargeFee(usableRechargeFee);
        menber.setTotalGiveFee(totalGiveFee);
        menber.setUsableGiveFee(usableGiveFee);
        // 会员流水
        memberOrder.setMerchantCode(dto.getMerchantCode());
        memberOrder.setStoreId(dto.getStoreId());
        memberOrder.setStaffCode(String.valueOf(dto.getUserId()));
        memberOrder.setStaffName(dto.getUserName());
        memberOrder.setNickName(menber.getNickName());
        memberOrder.setMemberCode(menber.getMemberCode());
        memberOrder.setOrderType("1");
        Date date = new Date();
        memberOrder.setCreateDt(date);
        memberOrder.setOrderFee(dto.getRechargeMoney());
        memberOrder.setMerchantName(menber.getMerchantName());
        memberOrder.setStoreName(menber.getStoreName());
        // The member order and the recharge record share the merchant order number, which
        // updateMemberOrder later uses to find a pending member order.
        memberOrder.setOrderNumber(order.getOrderNumber());
        // 余额新增流水保存记录
        recharge.setMerchantCode(menber.getMerchantCode());
        recharge.setMerchantName(menber.getMerchantName());
        recharge.setStoreId(menber.getStoreId());
        recharge.setStoreName(menber.getStoreName());
        recharge.setOrderNumber(order.getOrderNumber());
        recharge.setCreateDt(date);
        recharge.setLogo(menber.getLogo());
        recharge.setMemberCode(menber.getMemberCode());
        recharge.setNickName(menber.getNickName());
        recharge.setPhone(menber.getPhone());
        recharge.setRechargeMoney(Double.valueOf(dto.getRechargeMoney()));
        recharge.setGiveMoney(giveMoney);
        // 保存流水
        if ("1".equals(memberOrder.getOrderStatus())) {
            merchantMenberMapper.updateMerchantMenber(menber);
            merchantMenberRechargeMapper.saveMerchantMenberRecharge(recharge);
        }
        memberOrderService.saveMemberOrder(memberOrder);
    }

    private JSONObject checkMemberRechargeParamsMap(MemberRechargeDTO dto) {
        Optional.ofNullable(dto.getAuthCode()).orElseThrow(() -> new MsgException("无授权码"));
        Optional.ofNullable(dto.getPhone()).orElseThrow(() -> new MsgException("无手机号"));
        Optional.ofNullable(dto.getRechargeMoney()).orElseThrow(() -> new MsgException("无充值金额"));
        Optional.ofNullable(dto.getStoreId()).orElseThrow(() -> new MsgException("无店铺ID"));
        MerchantStore queryStore = new MerchantStore();
        queryStore.setMerchantCode(dto.getMerchantCode());
        queryStore.setStoreId(dto.getStoreId());
        MerchantStore store = merchantStoreMapper.selectOne(new QueryWrapper<>(queryStore));
        Optional.ofNullable(store).orElseThrow(() -> new MsgException("无店铺信息"));
        MsgException.check("2".equals(store.getStatus()),"店铺已被禁用");
        QueryWrapper<MerchantMenber> queryWrapper = new QueryWrapper<MerchantMenber>()
                .eq("phone", dto.getPhone())
                .eq("merchantCode", dto.getMerchantCode())
                .eq("storeId",dto.getStoreId());
        MerchantMenber member = merchantMenberMapper.selectOne(queryWrapper);
        MsgException.check(member == null,"不属于当前门店会员");
        // 获取商戶通道信息
        MerchantChannelStatus channel = merchantChannelStatusService.getValidData(dto.getMerchantCode());
        MsgException.checkNull(channel, "未获取到商户进件信息，请先提交商户信息");
        // 进件状态审核状态判断
        MsgException.check("7".equals(channel.getStatus()), "实时到账审核中，请耐心等待或者联系客服！");
        MsgException.check(!channel.isPayment(), "当前进件状态未通过，请耐心等待或联系客服！");
        JSONObject result = new JSONObject(3);
        result.put("channel", channel);
        result.put("member", member);
        result.put("store", store);
        return result;
    }

    /**
     * 会员码消费，直接扣减会员余额并生成会员消费订单
     */
    private MemberScanVO getMemberPayOrder(MemberScanPayDTO memberScanPayDTO, MerchantMenber merchantMenber) {
        // The store's consumption-return activity supplies the returnMoney added to the gift
        // balance after the spend, and it also supplies the fields evaluated into the consumption
        // record.
        MemberScanVO vo = new MemberScanVO();
        vo.setRemark(memberScanPayDTO.getRemark());
        // 金额在店铺活动规则中返还金额
        MerchantMenberComsume merchantMenberComsume = activityConsumReturnService.getActivityReturnParams(memberScanPayDTO.getMerchantCode(),
                memberScanPayDTO.getStoreId(), memberScanPayDTO.getConsumeFee());
        // 查询会员余额数据
        Double usableRechargeFee = merchantMenber.getUsableRechargeFee() == null ? 0 : merchantMenber.getUsableRechargeFee();
        // Both balances are rounded with StringUtil.bigDecimal, as in checkCardBalance, so the
        // deduction works on the same figures that passed the balance check.
        usableRechargeFee = StringUtil.bigDecimal(usableRechargeFee);
        Double usableGiveFee = merchantMenber.getUsableGiveFee() == null ? 0 : merchantMenber.getUsableGiveFee();
        usableGiveFee = StringUtil.bigDecimal(usableGiveFee);
        Double count = usableGiveFee + usableRechargeFee;

        // 消费时先扣赠送金额，再扣除余额
        if (usableGiveFee >= memberScanPayDTO.getConsumeFee()) {
            // With gift 30.00 and recharge 100.00, a 20.00 spend leaves gift 10.00 and recharge
            // 100.00. A 50.00 spend empties the gift balance and sets recharge to 130.00 - 50.00 =
            // 80.00.
            usableGiveFee = usableGiveFee - memberScanPayDTO.getConsumeFee();
        } else {
            usableGiveFee = 0.0;
            usableRechargeFee = count - memberScanPayDTO.getConsumeFee();
        }

        // A fresh member object carries only the id and the changed balance fields for the update
        // below.
        MerchantMenber menber = new MerchantMenber();
        menber.setUsableGiveFee(usableGiveFee);
        menber.setUsableRechargeFee(usableRechargeFee);
        // 消费余额储存记录
        Double comsumeMoney = merchantMenber.getComsumeMoney() == null ? 0 : merchantMenber.getComsumeMoney();
        menber.setComsumeMoney(StringUtil.bigDecimal(memberScanPayDTO.getConsumeFee() + comsumeMoney));
        // 赠送余额记录
        Double totalGiveFee = merchantMenber.getTotalGiveFee() == null ? 0 : merchantMenber.getTotalGiveFee();
        totalGiveFee += merchantMenberComsume.getReturnMoney();
        menber.setTotalGiveFee(totalGiveFee);
        // This replaces the gift balance set above with the post-spend balance plus the activity
        // return, and totalGiveFee grows by the same return.
        menber.setUsableGiveFee(usableGiveFee + merchantMenberComsume.getReturnMoney());
        menber.setId(merchantMenber.getId());
        merchantMenberMapper.updateMerchantMenber(menber);
        // 消费信息储存记录
        String orderNumber = "XF700" + StringUtil.getBillno();
        // The consumption number, "XF700" plus a bill number, is shared by the consumption record,
        // the member order and the returned result.
        merchantMenberComsume = merchantMenberComsume.eval(orderNumber,
                merchantMenberComsume.getGiveMoney(), memberScanPayDTO, merchantMenber);
        merchantMenberComsumeMapper.saveMerchantMenberComsume(merchantMenberComsume);
        // 会员消费订单
        MemberOrder memberOrder = new MemberOrder();
        memberOrder.setRemark(memberScanPayDTO.getRemark());
        memberOrder.setMerchantCode(memberScanPayDTO.getMerchantCode());
        memberOrder.setMerchantName(merchantMenber.getMerchantName());
        memberOrder.setStoreId(memberScanPayDTO.getStoreId());
        memberOrder.setStoreName(merchantMenber.getStoreName());
        memberOrder.setOrderNumber(orderNumber);
        memberOrder.setMemberCode(memberScanPayDTO.getAuthCode());
        Date date = new Date();
        memberOrder.setCreateDt(date);
        memberOrder.setOrderFee(memberScanPayDTO.getConsumeFee() + "");
        memberOrder.setNickName(merchantMenber.getNickName());
        // Order type "0" with status "1" marks a completed balance spend; recharges use type "1".
        memberOrder.setOrderType("0");
        memberOrder.setOrderStatus("1");
        memberOrder.setStaffCode(memberScanPayDTO.getUserId());
        memberOrder.setStaffName(memberScanPayDTO.getUserName());
        memberOrderService.saveMemberOrder(memberOrder);
        // 返回结果
        vo.setConsumeFee(memberScanPayDTO.getConsumeFee() + "");
        vo.setStoreName(memberScanPayDTO.getStoreName());
        vo.setCreateDt(date);
        vo.setLoginName(memberScanPayDTO.getUserName());
        // The balance notice needs the card number, merchant and openid copied onto the update
        // object. A notice failure is printed and does not undo the spend.
        try {
            menber.setCardNo(merchantMenber.getCardNo());
            menber.setMerchantCode(merchantMenber.getMerchantCode());
            menber.setOpenid(merchantMenber.getOpenid());
            merchantMenberService.sendMenberBalanceChangeNotice(menber, Double.valueOf(vo.getConsumeFee()), "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        vo.setOrderNumber(orderNumber);
        return vo;
    }

    /**
     * Validates a member-code payment and fills the DTO with the staff name, store name, merchant
     * alias and aisleSwitch. It returns the member found by auth code and store. It throws on a
     * missing field, member or merchant, a disabled store, a non-"VIP" code, a channel that cannot
     * pay, or a short balance.
     */
    private MerchantMenber checkMemberScanPayParamsMap(MemberScanPayDTO memberScanPayDTO) {
        Optional.ofNullable(memberScanPayDTO.getMemberCode()).orElseThrow(() -> new MsgException("无授权码"));
        Optional.ofNullable(memberScanPayDTO.getUserId()).orElseThrow(() -> new MsgException("无用户ID"));
        Optional.ofNullable(memberScanPayDTO.getMerchantCode()).orElseThrow(() -> new MsgException("无商户编码"));
        Optional.ofNullable(memberScanPayDTO.getStoreId()).orElseThrow(() -> new MsgException("无店铺ID"));
        Optional.ofNullable(memberScanPayDTO.getConsumeFee()).orElseThrow(() -> new MsgException("无消费金额"));
        Optional.ofNullable(memberScanPayDTO.getAuthCode()).orElseThrow(() -> new MsgException("无会员编码"));
        UserApp userApp = new UserApp();
        // The staff user is looked up by id only to copy the user name, and that id must parse as
        // a Long.
        userApp.setUserId(Long.valueOf(memberScanPayDTO.getUserId()));
        userApp = userAppMapper.selectOne(new QueryWrapper<>(userApp));
        memberScanPayDTO.setUserName(userApp.getUserName());
        QueryWrapper<MerchantMenber> menberWrapper = new QueryWrapper<MerchantMenber>()
                .eq("memberCode", memberScanPayDTO.getAuthCode())
                .eq("storeId", memberScanPayDTO.getStoreId());
        MerchantMenber m = merchantMenberMapper.selectOne(menberWrapper);
        Optional.ofNullable(m).orElseThrow(() -> new MsgException("不属于当前门店会员"));
        MerchantStore merchantStore = new MerchantStore();
        merchantStore.setStoreId(memberScanPayDTO.getStoreId());
        merchantStore.setMerchantCode(memberScanPayDTO.getMerchantCode());
        merchantStore = merchantStoreMapper.selectOne(new QueryWrapper<>(merchantStore));
        // Store status "2" means disabled, as in the other store checks in this class.
        if ("2".equals(merchantStore.getStatus())) {
            MsgException.throwException("当前店铺被禁用");
        }
        // 会员码验证
        if (!"VIP".equalsIgnoreCase(memberScanPayDTO.getAuthCode().substring(0, 3))) {
            // Reached when the first three characters of the auth code are not "VIP" in any letter
            // case.
            MsgException.throwException("会员码不匹配");
        }
        memberScanPayDTO.setStoreName(merchantStore.getStoreName());
        QueryWrapper<MerchantBaseInfo> infoWrapper = new QueryWrapper<MerchantBaseInfo>()
                .eq("merchantCode", memberScanPayDTO.getMerchantCode());
        MerchantBaseInfo merchant = merchantBaseInfoService.getOne(infoWrapper);
        Optional.ofNullable(merchant).orElseThrow(() -> new MsgException("无商家信息"));
        memberScanPayDTO.setMerchantName(merchant.getAlias());
        MerchantChannelStatus channelStatus = merchantChannelStatusService.getValidData(memberScanPayDTO.getMerchantCode());
        if (channelStatus == null) {
            MsgException.throwException("无进件信息");
        }
        if (!channelStatus.isPayment()) {
            MsgException.throwException("当前商家进件状态无法付款");
        }
        // aisleSwitch here is the raw channel number as a string, whereas
        // setPayTypeCodeOrderNumber maps channel 1 to "2".
        memberScanPayDTO.setAisleSwitch(channelStatus.getChannel() + "");
        // The balance check runs last, after every lookup has passed.
        checkCardBalance(m, memberScanPayDTO.getConsumeFee());
        return m;
    }

    /**
     * Rejects a spend larger than gift plus recharge balance, with both rounded and nulls read as
     * zero. With gift 10.00 and recharge 15.00, a 25.00 spend passes and 25.01 fails.
     */
    private void checkCardBalance(MerchantMenber m, Double consumeFee) {
        Double usableRechargeFee = m.getUsableRechargeFee() == null ? 0 : m.getUsableRechargeFee();
        usableRechargeFee = StringUtil.bigDecimal(usableRechargeFee);
        Double usableGiveFee = m.getUsableGiveFee() == null ? 0 : m.getUsableGiveFee();
        usableGiveFee = StringUtil.bigDecimal(usableGiveFee);
        Double count = usableGiveFee + usableRechargeFee;
        if (consumeFee > count) {
            MsgException.throwException("会员余额不足，请充值");
        }
    }

    /**
     * Turns a channel service response into a Result and updates the order. A "code" of FAIL
     * returns the message without touching the order, and TRANSUNKNOW stores a pending status and
     * asks the client to wait. SUCCESS records the trade, profit and marketing amount, and any
     * other code returns a generic failure.
     */
    private Result<Object> scanPay(JSONObject params, MerchantOrder order) {
        log.info("======================>请求返回参数，解析成功后返回：{}", params);
        Map<String, Object> result = new HashMap<>();
        // A failed charge leaves the order row as it was inserted, with pending status "5".
        if (ResultCode.FAIL.code() == params.getInteger("code")) {
            return ResultGenerator.genFailResult(params.getString("msg"), result);
        } else {
            result.put("data", order);
        }
        if (ResultCode.TRANSUNKNOW.code() == params.getInteger("code")) {
            // An unknown result without a payStatus is stored as "7", one of the two pending
            // statuses that suppleOrder accepts for a later re-query.
            String payStatus = StringUtil.isNotEmpty(params.getString("payStatus")) ?
                    params.getString("payStatus") : "7";
            order.setStatus(payStatus);
            baseMapper.updateById(order);
            result.put("orderNumber", order.getOrderNumber());
            return ResultGenerator.genTransunKonwResult("等待支付中...", result);
        }
        // From here payStatus is copied only in memory; the branch for other codes returns without
        // writing it.
        order.setStatus(params.getString("payStatus"));
        String mercUserId = params.getString("mercUserId");
        if (ResultCode.SUCCESS.code() == params.getInteger("code")) {
            String channelOrderNo = params.getString("channelOrderNo");
            String transNo = params.getString("transNo");
            Date payTime = params.getDate("payTime");
            order.setMercUserId(mercUserId);
            order.setTransDt(payTime);
            order.setThirdTransNo(channelOrderNo);
            order.setTransNo(transNo);
            order.setStatus("1");
            // Failures while updating the first and last trade time are printed and do not stop
            // the payment.
            try {
                MerchantBaseInfo merchantBaseInfo = this.merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(order.getMerchantCode());
                MerchantBaseInfo.setFirstAndLastTradeTime(merchantBaseInfo, payTime);
                this.merchantBaseInfoService.updateById(merchantBaseInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 主扫支付，在这里进行分润
            try {
                // Profit errors are logged with the message only, and the payment is still
                // reported as successful.
                this.merchantProfitService.createOrderProfitV2(order, "1");
                log.info("【主扫支付】插入分润成功，订单号:{}", order.getOrderNumber());
            } catch (Exception e) {
                log.error("【主扫支付】插入分润异常，订单号:{}，异常信息:{}", order.getOrderNumber(), e.getMessage());
            }
            // 更新营销金额
            this.setActivityMarketAmt(order, null);
            // The marketing amount set just above is written by this update together with the
            // trade fields, so setActivityMarketAmt must run before it.
            baseMapper.updateById(order);
            // The integral reward and the template message run on the executor after the update,
            // and both work on this same order object.
            executorService.execute(() -> {
                // 会员积分
                userIntegralService.bstOrderIntegralReward(order);
                userInfoService.sendPayWxTemplateMessage(order);
            });
            result.put("data", order);
            result.put("orderNumber", order.getOrderNumber());
            result.put("message", "交易成功");
            return ResultGenerator.genSuccessResult("支付成功", result);
        } else {
            return ResultGenerator.genFailResult("未知异常", result);
        }
    }

    private void merchantIncome(MerchantOrder merchantOrder) {
        MerchantIncome merchantIncome = new MerchantIncome();
        merchantIncome.setMerchantCode(merchantOrder.getMerchantCode());
        merchantIncome.setMerchantName(merchantOrder.getMerchantName());
        merchantIncome.setStoreId(merchantOrder.getStoreId());
        merchantIncome.setStoreName(merchantOrder.getStoreName());
        merchantIncome.setDealFee(merchantOrder.getConsumeFee());
        merchantIncome.setIncomeFee(merchantOrder.getEnterFee());
        merchantIncome.setPayTypeCode(merchantOrder.getPayTypeCode());
        merchantIncome.setPayTypeName(merchantOrder.getPayTypeName());
        merchantIncome.setCreateTime(merchantOrder.getTransDt());
        merchantIncomeMapper.saveMerchantIncome(merchantIncome);
    }

    /**
     * Builds a merchant order from a checked DTO: staff and cash place, alias, store, pay type,
     * pending status "5", and for non-"1" types the merchant rate and fee. It inserts the row when
     * type is non-empty and the DTO type is not "1", then sets the settlement type on the returned
     * object.
     */
    private MerchantOrder getMerchantOrder(MerChantOrderDTO dto, Double amt, String type, String orderType) {
        MerchantOrder merchantOrder = new MerchantOrder();
        // The cash place comes from the staff's active ("1") cash place link. With no userId the
        // probe object is never queried and has no cashPlaceId, so no cash place is set.
        MerchantCashPlaceStaff cashPlaceStaff = new MerchantCashPlaceStaff();
        cashPlaceStaff.setStatus("1");
        if (StringUtil.isNotEmpty(dto.getUserId())) {
            cashPlaceStaff.setUserId(Long.parseLong(dto.getUserId()));
            cashPlaceStaff = cashPlaceStaffService.getOne(new QueryWrapper<>(cashPlaceStaff));
        }
        merchantOrder.setStaffCode(dto.getUserId());
        merchantOrder.setStaffName(dto.getStaffName());
        // A device number sets snNo and lets merchantCashPlaceService fill place details on the
        // order. The staff's cash place, when found, is applied afterwards and so takes effect
        // last.
        if (StringUtil.isNotEmpty(dto.getDeviceNo())) {
            merchantOrder.setSnNo(dto.getDeviceNo());
            merchantCashPlaceService.setOrderPlaceInfo(merchantOrder, dto.getDeviceNo());
        }
        if (cashPlaceStaff != null && StringUtil.isNotEmpty(cashPlaceStaff.getCashPlaceId())) {
            merchantOrder.setCashPlaceId(cashPlaceStaff.getCashPlaceId() + "");
        }
        merchantOrder.setOrderType(StringUtil.isNotEmpty(orderType) ? orderType : "1");
        merchantOrder.setMerchantCode(dto.getMerchantCode());
        merchantOrder.setOrderNumber(dto.getOrderNumber());
        merchantOrder.setConsumeFee(amt);
        merchantOrder.setMemberCode(dto.getMemberCode());
        merchantOrder.setMerchantName(dto.getMerchantName());
        // Alias precedence is the channel's mercName first, then the base info merchantName, then
        // the DTO merchantName.
        if (dto.getChannelStatus() != null && StringUtil.isNotEmpty(dto.getChannelStatus().getMercName())) {
            merchantOrder.setAlias(dto.getChannelStatus().getMercName());
        } else if (dto.getMerchantBaseInfo() != null && StringUtil.isNotEmpty(dto.getMerchantBaseInfo().getMerchantName())) {
            merchantOrder.setAlias(dto.getMerchantBaseInfo().getMerchantName());
        } else {
            merchantOrder.setAlias(dto.getMerchantName());
        }
        merchantOrder.setStoreId(dto.getStoreId());
        merchantOrder.setStoreName(dto.getStoreName());
        merchantOrder.setRemark(dto.getRemark());
        merchantOrder.setAisleSwitch(dto.getAisleSwitch());
        merchantOrder.setPayTypeName(dto.getPayTypeName());
        merchantOrder.setPayTypeCode(dto.getPayTypeCode());
        merchantOrder.setRemark(dto.getRemark());
        Date date = new Date();
        // Status "5" is the pending state that scanPay updates and that suppleOrder accepts for
        // re-query.
        merchantOrder.setStatus("5");
        merchantOrder.setCreateDt(date);
        // updateTime starts equal to createDt; billCollect filters on updateTime.
        merchantOrder.setUpdateTime(merchantOrder.getCreateDt());
        // The rate is looked up by merchant, pay type and amount, and calcRateAndFee derives the
        // order's rate and fee from it before the insert.
        if (!"1".equals(dto.getType())) {
            BigDecimal rate = merchantRateNewService.getMchRate(dto.getMerchantCode(), dto.getPayTypeCode(), amt);
            merchantOrder.calcRateAndFee(rate);
        }
        // isAllowBankLarge is checked against the merchant base info just before the row is
        // inserted.
        if (StringUtil.isNotEmpty(type) && !"1".equals(dto.getType())) {
            merchantOrder.isAllowBankLarge(dto.getMerchantBaseInfo());
            merchantOrderMapper.insert(merchantOrder);
        }
        // The settlement type is set after the insert, so it reaches the table only through a
        // later updateById such as the one in scanPay. Ys orders ("4") get D1 when the channel has
        // a settlement type other than the D0 name, and D0 otherwise; every other route gets D1.
        if ("4".equals(dto.getAisleSwitch())) {
            MerchantChannelStatus channelStatus = dto.getChannelStatus();
            if (!StringUtil.isEmpty(channelStatus.getSettlementType()) && !YsBusinessCodeEnum.D0.getName().equals(channelStatus.getSettlementType())) {
                merchantOrder.setSettlementType(SettleTypeEnum.D1.getValue());
            } else {
                merchantOrder.setSettlementType(SettleTypeEnum.D0.getValue());
            }
        } else {
            merchantOrder.setSettlementType(SettleTypeEnum.D1.getValue());
        }
        return merchantOrder;
    }

    /**
     * Validates a payment or recharge request and fills the DTO for the later steps: auth code
     * clean-up, member-code detection, the channel and its merchant id, the merchant alias, the
     * staff name, the first store, and the pay type with order number. Any failed check throws a
     * MsgException before an order is built.
     */
    private void checkActivePayParamsMap(MerChantOrderDTO merchantOrderDTO) {
        Optional.ofNullable(merchantOrderDTO.getMerchantCode()).orElseThrow(() -> new MsgException("无商家编码"));
        // The merchant's "promoter" account must exist. Member codes are checked against its
        // merchant code, and its user name becomes the staff name when the request's userId is
        // that account.
        QueryWrapper<UserApp> appWrapper = new QueryWrapper<UserApp>()
                .eq("merchantCode", merchantOrderDTO.getMerchantCode())
                .eq("userType", "promoter");
        UserApp userApp = userAppMapper.selectOne(appWrapper);
        Optional.ofNullable(userApp).orElseThrow(() -> new MsgException("无用户信息"));
        if("0".equals(merchantOrderDTO.getType())){
            Optional.ofNullable(merchantOrderDTO.getAuthCode()).orElseThrow(() -> new MsgException("无支付码信息"));
            String authCode = merchantOrderDTO.getAuthCode();
            // For type "0", everything from the first colon on is dropped, so "134567:xyz" becomes
            // "134567"; memberCode gets the same trimming.
            if (authCode.contains(":")) {
                authCode = authCode.substring(0, authCode.indexOf(":"));
                merchantOrderDTO.setAuthCode(authCode);
            }
            if (StringUtil.isNotEmpty(merchantOrderDTO.getMemberCode()) &&
                    merchantOrderDTO.getMemberCode().contains(":")) {
                String memberCode = merchantOrderDTO.getMemberCode().substring(0, merchantOrderDTO.getMemberCode()
                        .indexOf(":"));
                merchantOrderDTO.setMemberCode(memberCode);
            }
        } else {
            String authCode = merchantOrderDTO.getAuthCode();
            // 判断授权码是否为会员码
            if (StringUtil.isNotEmpty(authCode) && "7".equals(authCode.substring(0, 1))) {
                // The auth code is treated as a member code: the code must exist, the current time
                // must fall within its start and end time (both inclusive), and it must belong to
                // the promoter's merchant.
                merchantOrderDTO.setType("3");
                MerchantMemberCode code = merchantMemberCodeService.getByCode(authCode);
                MsgException.checkNull(code, "会员码有误！");
                Date now = DateUtils.currentDate();
                Date startTime = code.getStartTime();
                Date endTime = code.getEndTime();
                if (now.compareTo(startTime) < 0 || now.compareTo(endTime) > 0) {
                    MsgException.throwException("该会员码已过期，请重新生成！");
                }
                if (!code.getMerchantCode().equals(userApp.getMerchantCode())) {
                    MsgException.throwException("当前会员码不属于该门店！");
                }
                merchantOrderDTO.setMercMenberCode(code);
            }
        }
        // Status "7" and a channel that cannot take payments are both refused; MsgException.check
        // throws when its condition is true.
        MerchantChannelStatus channel = merchantChannelStatusService.getValidData(merchantOrderDTO.getMerchantCode());
        Optional.ofNullable(channel).orElseThrow(() -> new MsgException("未获取到商户进件信息，请先提交商户信息"));
        MsgException.check("7".equals(channel.getStatus()),
                "实时到账审核中，请耐心等待或者联系客服！");
        MsgException.check(!channel.isPayment(),
                "当前进件状态未通过，请耐心等待或联系客服！");
        // channelNo is the channel's merchantId. The whole channel record travels on the DTO so
        // getMerchantOrder can choose the settlement type.
        merchantOrderDTO.setChannelNo(channel.getMerchantId());
        merchantOrderDTO.setChannelStatus(channel);
        Optional.ofNullable(merchantOrderDTO.getChannelNo()).orElseThrow(() -> new MsgException("无商户编号"));
        // 获取商家信息
        MerchantBaseInfo merchant = merchantOrderDTO.getMerchantBaseInfo();
        // A base info record already on the DTO is reused instead of being queried again.
        if (merchant == null) {
            QueryWrapper<MerchantBaseInfo> infoWrapper = new QueryWrapper<MerchantBaseInfo>()
                    .eq("merchantCode", merchantOrderDTO.getMerchantCode());
            merchant = merchantBaseInfoService.getOne(infoWrapper);
        }
        Optional.ofNullable(merchant).orElseThrow(() -> new MsgException("无商户信息"));
        merchantOrderDTO.setMerchantName(merchant.getAlias());
        if (StringUtil.isNotEmpty(merchantOrderDTO.getUserId()) && (userApp.getUserId() + "").equals(merchantOrderDTO.getUserId())) {
            merchantOrderDTO.setStaffName(userApp.getUserName());
        }
        // 获取商户店铺 保存订单记录
        MerchantStore queryStore = new MerchantStore();
        queryStore.setMerchantCode(merchantOrderDTO.getMerchantCode());
        List<MerchantStore> queryMerchantStoreList = merchantStoreMapper.queryMerchantStoreList(queryStore);
        if (queryMerchantStoreList.isEmpty()) {
            throw new MsgException("无店铺信息");
        }
        // The first store in the merchant's list becomes the order's store, replacing any storeId
        // the client sent.
        MerchantStore store = queryMerchantStoreList.get(0);
        if ("2".equals(store.getStatus())) {
            throw new MsgException("当前店铺被禁用");
        }
        merchantOrderDTO.setStoreName(store.getStoreName());
        merchantOrderDTO.setStoreId(store.getStoreId());
        // Member-code payments skip the pay type and order number, since they never reach the
        // channel.
        if (!"3".equals(merchantOrderDTO.getType())) {
            setPayTypeCodeOrderNumber(merchantOrderDTO,channel);
        }
        merchantOrderDTO.setMerchantBaseInfo(merchant);
    }

    /**
     * Derives the route, pay type and order number from the auth code's first digit and the
     * channel number. The digits "1", "2" and "6" map to the wechat, ali and bank code families on
     * channels 1, 3 and 4, and any other digit is refused. For example, a code starting "2" on
     * channel 3 gives aisleSwitch "3", payTypeCode "aliPay" and the prefix "RYX_Z_".
     */
    private void setPayTypeCodeOrderNumber(MerChantOrderDTO merchantOrderDTO, MerchantChannelStatus channelStatus) {
        if (StringUtil.isNotEmpty(merchantOrderDTO.getAuthCode())) {
            String payType = merchantOrderDTO.getAuthCode().substring(0, 1);
            // If the channel number is none of 1, 3 or 4, the prefix stays empty and no route or
            // pay type is set here.
            String orderPrefix = "";
            switch (payType) {
                case "1":
                    if (channelStatus.getChannel() == 1) {
                        orderPrefix = "SXF_W_";
                        merchantOrderDTO.setAisleSwitch("2");
                        merchantOrderDTO.setPayTypeCode("sxfPay1");
                        merchantOrderDTO.setPayTypeName("随行微信支付");
                    } else if (channelStatus.getChannel() == 3) {
                        orderPrefix = "RYX_W_";
                        merchantOrderDTO.setAisleSwitch("3");
                        merchantOrderDTO.setPayTypeCode("wechatPay");
                        merchantOrderDTO.setPayTypeName("微信");
                    } else if (channelStatus.getChannel() == 4) {
                        orderPrefix = "YS_W_";
                        merchantOrderDTO.setAisleSwitch("4");
                        merchantOrderDTO.setPayTypeCode("wechatPay");
                        merchantOrderDTO.setPayTypeName("微信");
                    }
                    break;
                case "2":
                    if (channelStatus.getChannel() == 1) {
                        orderPrefix = "SXF_Z_";
                        merchantOrderDTO.setAisleSwitch("2");
                        merchantOrderDTO.setPayTypeCode("sxfPay0");
                        merchantOrderDTO.setPayTypeName("随行支付宝支付");
                    } else if (channelStatus.getChannel() == 3) {
                        orderPrefix = "RYX_Z_";
                        merchantOrderDTO.setAisleSwitch("3");
                        merchantOrderDTO.setPayTypeCode("aliPay");
                        merchantOrderDTO.setPayTypeName("支付宝");
                    } else if (channelStatus.getChannel() == 4) {
                        orderPrefix = "YS_Z_";
                        merchantOrderDTO.setAisleSwitch("4");
                        merchantOrderDTO.setPayTypeCode("aliPay");
                        merchantOrderDTO.setPayTypeName("支付宝");
                    }
                    break;
                case "6":
                    if (channelStatus.getChannel() == 1) {
                        orderPrefix = "SXF_Y_";
                        merchantOrderDTO.setAisleSwitch("2");
                        merchantOrderDTO.setPayTypeCode("sxfPay2");
                        merchantOrderDTO.setPayTypeName("随行云闪付支付");
                    } else if (channelStatus.getChannel() == 3) {
                        orderPrefix = "RYX_Y_";
                        merchantOrderDTO.setAisleSwitch("3");
                        merchantOrderDTO.setPayTypeCode("bank");
                        merchantOrderDTO.setPayTypeName("云闪付");
                    } else if (channelStatus.getChannel() == 4) {
                        orderPrefix = "YS_Y_";
                        merchantOrderDTO.setAisleSwitch("4");
                        merchantOrderDTO.setPayTypeCode("bank");
                        merchantOrderDTO.setPayTypeName("云闪付");
                    }
                    break;
                default:
                    throw new MsgException("请扫微信、支付宝或云闪付的付款码！");
            }
            String orderNumber = orderPrefix + StringUtil.getBillno();
            merchantOrderDTO.setOrderNumber(orderNumber);
        } else {
            String orderNumber = "HYCZ_" + StringUtil.getBillno();
            merchantOrderDTO.setOrderNumber(orderNumber);
        }
    }

    /**
     * Refunds an order in full through its channel. It marks the optional notice handled,
     * validates the order and channel, and calls the channel's refund. It then records the refund
     * on the original row, inserts a status "2" copy and a refund record, removes profit, and
     * notifies the shop URL or pushes to the promoter.
     */
    @Override
    public void returnOrder(String orderNumber, String refundReason, String type, String noticeCode) {
        // A matching notice, if found, is flagged as dealt with and applied before the refund
        // itself is attempted.
        if (StringUtil.isNotEmpty(noticeCode)) {
            Notice queryNotice = new Notice();
            queryNotice.setNoticeCode(noticeCode);
            List<Notice> queryNoticeList = noticeService.queryNoticeList(queryNotice);
            if (queryNoticeList != null && queryNoticeList.size() > 0) {
                queryNotice = queryNoticeList.get(0);
                queryNotice.setIsDeal(1);
                queryNotice.setIsApply(1);
                noticeService.updateNotice(queryNotice);
            }
        }
        MerchantOrderVO order = checkRefundOrderParams(orderNumber);
        order.setRemark(refundReason);
        MerchantChannelStatus channel = null;
        // aisleSwitch "2" belongs to channel 1; any other aisleSwitch value is read as the channel
        // number itself.
        if ("2".equals(order.getAisleSwitch())) {
            channel = merchantChannelStatusService.getByMerchantCode(order.getMerchantCode(), 1);
        } else {
            channel = merchantChannelStatusService.getByMerchantCode(order.getMerchantCode(), Integer.valueOf(order.getAisleSwitch()));
        }
        MsgException.checkNull(channel, "订单通道获取异常");
        MsgException.check("7".equals(channel.getStatus()), "实时到账审核中，请耐心等待或者联系客服！");
        MsgException.check(!channel.isPayment(), "当前进件状态未通过，请耐心等待或联系客服！");
        Map<String, Object> resultMap = new HashMap<>();
        MerchantRefundOrder refundOrder = new MerchantRefundOrder();
        // 进件状态正常
        if (channel.getChannel() == 1) {
            //随行付
            resultMap = sxfPayService.refundPay(order, channel.getMerchantId());
        } else if (channel.getChannel() == 2) {
            // Channel 2 is closed and channels outside 1 to 4 are unknown; both throw before any
            // refund is attempted.
            MsgException.throwException("通道已关闭！");
        } else if (channel.getChannel() == 3) {
            //瑞银信
            resultMap = ryxPayService.refundPay(order, channel.getMerchantId());
        } else if (channel.getChannel() == 4) {
            //银盛
            resultMap = ysPayOldService.refundPay(order, channel.getMerchantId());
        } else {
            MsgException.throwException("未知通道！");
        }
        //退款错误
        if (ResultCode.SUCCESS.code() != (int) resultMap.get("code")) {
            // A non-success refund code aborts with the channel's message before any table is
            // written.
            throw new MsgException(resultMap.get("msg") + "");
        }
        // The original row keeps status "1" but gets refundAmt equal to consumeFee, and any
        // positive marketAmt is cleared.
        MerchantOrder update = new MerchantOrder();
        update.setId(order.getId());
        if (StringUtil.isNotEmpty(order.getMarketAmt()) && order.getMarketAmt().doubleValue() > 0) {
            update.setMarketAmt(BigDecimal.ZERO);
        }
        update.setRefundAmt(BigDecimal.valueOf(order.getConsumeFee()));
        this.merchantOrderMapper.updateById(update);
        // The refund record is built from the order before the same order object is reused for the
        // copy.
        refundOrder.convert(order, resultMap, channel.getMerchantId());
        // Clearing the id makes the insert create a new row with the same order number: status
        // "2", refundAmt set, marketAmt zero and updateTime now. billCollect and the summaries
        // count that row as a refund.
        order.setId(null);
        order.setUpdateTime(new Date());
        order.setStatus("2");
        order.setMarketAmt(BigDecimal.ZERO);
        order.setRefundAmt(BigDecimal.valueOf(order.getConsumeFee()));
        this.merchantOrderMapper.insert(order);
        this.realFansService.removeProfit(order.getOrderNumber());
        // This refund record, keyed by order number, is what checkRefundOrderParams finds on a
        // second attempt, so a repeat refund is refused.
        merchantRefundOrderMapper.insert(refundOrder);
        // Type "app" posts the order number to the shop's refund notify URL and logs any failure.
        // Other types push a refund message to the promoter user id set by checkRefundOrderParams.
        if ("app".equals(type)) {
            String url = we7ShopUrl + "/addons/we7_wmall/payment/refund/notify.php";
            JSONObject params = new JSONObject();
            params.put("orderNumber", orderNumber);
            try {
                String result = HttpUtil.doPostJson(url, params.toJSONString());
                log.info("================>【app退款】消息通知结果:{}<================", result);
            } catch (Exception e) {
                e.printStackTrace();
                log.info("================>【app退款】消息通知异常，异常信息:{}<================", e.getMessage());
            }
        } else {
            pushService.pushMsg(String.valueOf(order.getUserId()), PushService.REFUND_ORDER);
        }
    }

    /**
     * 需要支付密码
     * @param orderNumber     订单号
     * @param refundReason     退款原因
     * @param type            类型
     * @param noticeCode     通知码
     * @param payPassword     支付密码
     */
    @Override
    public void apiReturnOrderV2(String orderNumber, String refundReason, String type, String noticeCode, String payPassword) {
        // The refund needs the token user's pay password, whose MD5 must equal the stored
        // payPassword before returnOrder runs.
        if (StringUtils.isEmpty(payPassword)) {
            throw new MsgException("缺少支付密码");
        }
        UserApp userApp = userAppService.queryUserAppByToken();
        UserInfo userInfo = new UserInfo().setId(userApp.getUserId());
        userInfo = userInfoService.getOne(new QueryWrapper<>(userInfo));
        String psdMd5 = SecureUtil.md5(payPassword);
        if (!psdMd5.equals(userInfo.getPayPassword())) {
            throw new MsgException("支付密码错误");
        }
        this.returnOrder(orderNumber, refundReason, type, noticeCode);
    }


    /**
     * Loads the order to refund by number, restricted to the token user's merchant. It attaches
     * the promoter's user id and the merchant alias, and refuses an order that already has a
     * refund record.
     */
    private MerchantOrderVO checkRefundOrderParams(String orderNumber) {
        MerchantOrderVO queryMerchantOrder = (MerchantOrderVO) new MerchantOrderVO().setOrderNumber(orderNumber);
        List<MerchantOrderVO> queryMerchantOrderList = merchantOrderVOMapper.selectList(new QueryWrapper<>(queryMerchantOrder));
        if (queryMerchantOrderList.isEmpty()) {
            MsgException.throwException("该订单不存在");
        }
        // When several rows share the order number, the first one returned is used.
        queryMerchantOrder = queryMerchantOrderList.get(0);
        // Only an order of the token's merchant is refunded.
        String tokenMerchantCode = userAppService.queryUserAppByToken().getMerchantCode();
        if (tokenMerchantCode == null || !tokenMerchantCode.equals(queryMerchantOrder.getMerchantCode())) {
            MsgException.throwException("该订单不存在");
        }
        //查询userid
        UserApp queryUserApp = new UserApp();
        queryUserApp.setMerchantCode(queryMerchantOrder.getMerchantCode());
        queryUserApp.setUserType("promoter");
        List<UserApp> queryUserAppList = userAppMapper.queryUserAppList(queryUserApp);
        if (queryUserAppList.isEmpty()) {
            MsgException.throwException("无商户信息");
        }
        queryUserApp = queryUserAppList.get(0);
        QueryWrapper<MerchantBaseInfo> merchantQuery = new QueryWrapper<MerchantBaseInfo>()
                .eq("merchantCode", queryMerchantOrder.getMerchantCode());
        MerchantBaseInfo merchantInfo = merchantBaseInfoService.getOne(merchantQuery);
        if (merchantInfo != null) {
            queryMerchantOrder.setAlias(merchantInfo.getAlias());
        }
        QueryWrapper<MerchantRefundOrder> queryWrapper = new QueryWrapper<MerchantRefundOrder>()
                .eq("orderNumber", orderNumber);
        MerchantRefundOrder one = merchantRefundOrderMapper.selectOne(queryWrapper);
        MsgException.check(one != null, "订单已退款，请勿重复操作！");
        // The promoter's user id is stored on the order so returnOrder can push the refund notice
        // to that account.
        queryMerchantOrder.setUserId(queryUserApp.getUserId().intValue());
        return queryMerchantOrder;
    }

    /**
     * Re-queries a pending order with its channel and applies the channel's answer through
     * updateOrderStatus; channel 2 is refused as closed.
     */
    @Override
    public Result suppleOrder(Integer id) {
        JSONObject object = checkSupperOrderParams(id);
        MerchantOrder order = object.getObject("order", MerchantOrder.class);
        MerchantChannelStatus channel = object.getObject("channel", MerchantChannelStatus.class);
        // 进件状态正常
        if (channel.getChannel() == 1) {
            //随行付
            JSONObject result = sxfPayService.tradeQuery(order, channel.getMerchantId());
            return updateOrderStatus(result, order);
        } else if (channel.getChannel() == 2) {
            MsgException.throwException("当前通道已关闭");
        } else if (channel.getChannel() == 3) {
            //瑞银信
            JSONObject result = ryxPayService.tradeQuery(order, channel.getMerchantId());
            return updateOrderStatus(result, order);
        } else if (channel.getChannel() == 4) {
            //银盛
            JSONObject result = ysPayOldService.tradeQuery(order, channel.getMerchantId());
            return updateOrderStatus(result, order);
        }
        return ResultGenerator.genSuccessResult("补单成功", null);
    }

    /**
     * Applies a channel query result to an order. A non-success code returns the channel's
     * message, and an unchanged payStatus needs no action. payStatus "1" records the trade and
     * arrival amount and settles the order through updateOrderAndCreateProfit. Any other payStatus
     * only reports that nothing needs to be done.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.NOT_SUPPORTED)
    @Override
    public Result updateOrderStatus(JSONObject result, MerchantOrder order) {
        log.info("【订单状态更新】订单号：{},上游返回的支付结果：{}", order.getOrderNumber(), result.toString());
        Integer code = result.getInteger("code");
        if (ResultCode.SUCCESS.code() != code) {
            return ResultGenerator.genFailResult(result.getString("msg"));
        } else if (order.getStatus().equals(result.getString("payStatus"))) {
            // Reached when the stored status already equals the channel's payStatus; a pending "5"
            // against a paid "1" goes on to the branch below.
            return ResultGenerator.genFailResult("订单状态一致,无需补单", null);
        } else {
            String status = result.getString("payStatus");
            order.setStatus(status);
            if ("1".equals(result.getString("payStatus"))) {
                String channelOrderNo = result.getString("channelOrderNo");
                Date payTime = result.getDate("payTime");
                String transNo = result.getString("transNo");
                order.setTransNo(transNo);
                order.setTransDt(payTime);
                order.setThirdTransNo(channelOrderNo);
                BigDecimal enterFee = new BigDecimal(String.valueOf(order.getEnterFee()));
                // 如果是银盛通道，则到账金额由系统计算
                if (order.getOrderNumber().contains("YS")) {
                    // For 100.00 with a channel fee of "0.38", arrival is 99.62 truncated to
                    // cents, and 0.1% of the amount (0.10) brings it to 99.52. For 50.00, 0.1% is
                    // only 0.05, so the minimum 0.10 is taken instead.
                    BigDecimal tradeAmt = new BigDecimal(String.valueOf(order.getConsumeFee()));
                    String payee_fee = StringUtil.isEmpty(result.getString("fee")) ? "0" : result.getString("fee");
                    enterFee = tradeAmt.subtract(new BigDecimal(payee_fee)).setScale(2, BigDecimal.ROUND_DOWN);
                    // （订单金额/元）* 千分之一  手续费
                    BigDecimal wFee = tradeAmt.multiply(new BigDecimal("0.001"));
                    if (wFee.doubleValue() < 0.1) {
                        enterFee = enterFee.subtract(new BigDecimal("0.1"));
                    } else {
                        enterFee = enterFee.subtract(wFee).setScale(2, BigDecimal.ROUND_DOWN);
                    }
                }
                // Orders on other channels keep the enterFee already on the order.
                order.setEnterFee(enterFee.doubleValue());
                order.setThirdTransNo(channelOrderNo);
                //调用公共方法处理消息队列和数据库更新操作
                this.updateOrderAndCreateProfit(order);
                return ResultGenerator.genSuccessResult("补单成功！", null);
            } else {
                return ResultGenerator.genFailResult("通道返回订单已关闭或支付失败，无需补单！");
            }
        }
    }

    /**
     * Loads the order by id and accepts only the pending statuses "5" and "7". It finds the
     * channel for the order's aisleSwitch, where "2" means channel 1, and requires a channel that
     * can take payments; both records are returned in a JSON object.
     */
    private JSONObject checkSupperOrderParams(Integer id) {
        JSONObject params = new JSONObject(2);
        MsgException.checkNull(id, "无订单ID");
        MerchantOrder order = this.getById(id);
        MsgException.checkNull(order, "无订单数据");
        MsgException.check(!"5".equals(order.getStatus()) &&
                !"7".equals(order.getStatus()), "只能操作“待付款”的订单");
        MerchantChannelStatus channel;
        switch (order.getAisleSwitch()) {
            case "2":
                channel = merchantChannelStatusService.getByMerchantCode(order.getMerchantCode(), 1);
                break;
            default:
                channel = merchantChannelStatusService.getByMerchantCode(order.getMerchantCode(), Integer.valueOf(order.getAisleSwitch()));
                break;
        }
        MsgException.checkNull(channel, "未获取商户进件信息，请先提交商户信息");
        MsgException.check(!channel.isPayment(), "当前通道状态异常");
        params.put("order", order);
        params.put("channel", channel);
        return params;
    }

    @Override
    public Page<MerchantOrder> pageInfo(Page<MerchantOrder> page, MerchantOrder query) {
        return baseMapper.pageInfo(page, query);
    }

    /**
     * Imports orders from a GBK-encoded channel statement CSV. Each data row whose order number
     * lacks "RYX", and whose channel merchant maps through plugin, base info, store and app user,
     * is inserted as a paid order of type "99". A marketing amount is added when the merchant has
     * a current plugin activity and the amount is at most 300.
     */
    @Override
    public void readCSV(String srcPath) {
        log.info("====================>【瑞银信】读取csv文件信息开始<====================");
        try {
            // The reader closes with the try block. Any exception, from parsing or from an insert,
            // is rethrown as a RuntimeException, and under the class-wide transaction that rolls
            // back the rows already inserted by this call.
            try (CSVReader csvReader = new CSVReaderBuilder(new BufferedReader(new InputStreamReader(new FileInputStream(new File(srcPath)), "GBK"))).build()) {
                //跳过第一行
                csvReader.readNext();
                // After the header line, readAll loads all remaining rows into memory.
                List<String[]> list = csvReader.readAll();
                for (String[] s : list) {
                    // A row labelled as the summary in its first cell, or a row with an empty
                    // first cell, ends the import, and the rows after it are ignored.
                    if ("总交易笔数".equals(s[0]) || StringUtil.isEmpty(s[0])) {
                        break;
                    }
                    String merchantNo = s[1];
                    String mercOrderNo = s[3];
                    // Order numbers containing "RYX" are skipped; this class gives its own Ryx
                    // orders the "RYX_" prefix.
                    if (mercOrderNo.contains("RYX")) {
                        continue;
                    }
                    MerchantOrder order = new MerchantOrder();
                    // Rows are skipped silently when the channel merchant number has no plugin, or
                    // when the plugin's user has no base info, store or app account.
                    MerchantPlugin pluginQuery = new MerchantPlugin().setPluginId(merchantNo);
                    MerchantPlugin plugin = merchantPluginMapper.selectOne(new QueryWrapper<>(pluginQuery));
                    if (plugin == null) {
                        continue;
                    }
                    MerchantBaseInfo baseInfo = new MerchantBaseInfo().setUserId(String.valueOf(plugin.getUserId()));
                    MerchantBaseInfo merchant = merchantBaseInfoService.getOne(new QueryWrapper<>(baseInfo));
                    if (merchant == null) {
                        continue;
                    }
                    MerchantStore storeQuery = new MerchantStore().setMerchantCode(merchant.getMerchantCode());
                    MerchantStore store = merchantStoreMapper.selectOne(new QueryWrapper<>(storeQuery));
                    if (store == null) {
                        continue;
                    }
                    QueryWrapper<UserApp> queryWrapper = new QueryWrapper<UserApp>().eq("userId", merchant.getUserId());
                    UserApp app = userAppMapper.selectOne(queryWrapper);
                    if (app == null) {
                        continue;
                    }
                    order.setOrderNumber(s[3]);
                    order.setOrderType("99");
                    order.setMerchantCode(merchant.getMerchantCode());
                    order.setMerchantName(merchant.getAlias());
                    String payTypeCode = "";
                    String payTypeName = "";
                    // Known pay way codes map to stored pay types; any other value is stored as
                    // "未知" for both code and name.
                    if ("WXZF".equals(s[5])) {
                        payTypeCode = "wechatPay";
                        payTypeName = "微信支付";
                    } else if ("ZFBZF".equals(s[5])) {
                        payTypeCode = "aliPay";
                        payTypeName = "支付宝支付";
                    } else if ("UPZF".equals(s[5])) {
                        payTypeCode = "bank";
                        payTypeName = "银联支付";
                    } else {
                        payTypeCode = "未知";
                        payTypeName = "未知";
                    }
                    order.setPayTypeCode(payTypeCode);
                    order.setPayTypeName(payTypeName);
                    order.setStoreId(store.getStoreId());
                    order.setStoreName(store.getStoreName());
                    // Amount columns are in cents, so "1234" becomes 12.34, rounded half up to two
                    // places; the arrival column follows the same rule.
                    BigDecimal consumeFee = new BigDecimal(s[10]).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
                    order.setConsumeFee(consumeFee.doubleValue());
                    order.setTransNo(s[4]);
                    order.setCreateDt(new Date());
                    // The date and time columns are joined and parsed together as yyyyMMddHHmmss.
                    String payTime = s[8] + s[9];
                    order.setTransDt(DateUtils.parse(payTime, "yyyyMMddHHmmss"));
                    order.setStatus("1");
                    order.setEnterFee(new BigDecimal(s[12]).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    order.setAisleSwitch("3");
                    // The rate column is scaled by 10000 and stored that way, so 0.0038 becomes
                    // 38.
                    BigDecimal mercRate = new BigDecimal(s[13]).multiply(new BigDecimal(10000));
                    order.setRate(mercRate);
                    order.setMarketAmt(BigDecimal.ZERO);
                    // Marketing is considered only for amounts up to and including 300; larger
                    // orders keep marketAmt at zero.
                    if (consumeFee.compareTo(new BigDecimal(300)) <= 0) {
                        log.info("====================>【瑞银信】判断商户是否参加了插件活动<======================");
                        // Only the newest active enrollment with actType "3" is read.
                        QueryWrapper<ActivityEnroll> query = new QueryWrapper<ActivityEnroll>()
                                .eq("merchantCode", merchant.getMerchantCode())
                                .eq("actType", "3")
                                .eq("status", "1")
                                .orderByDesc("createTime")
                                .last("limit 1");
                        List<ActivityEnroll> enrollList = activityEnrollMapper.selectList(query);
                        if (!enrollList.isEmpty()) {
                            log.info("====================>【瑞银信】userId为：{}的商户参加了插件活动,当前订单的交易金额：{}<======================", app.getUserId(), consumeFee);
                            OfficialActivity byId = officialActivityMapper.selectById(enrollList.get(0).getActId());
                            if (byId != null) {
                                if ("2".equals(byId.getStatus())) {
                                    // Dates are compared as yyyyMMdd integers, which sort like
                                    // calendar days, so both the start day and the end day count
                                    // as inside the activity.
                                    Integer startTimeValue = Integer.parseInt(DateUtils.formatDateDefault(byId.getStartTime(), "yyyyMMdd"));
                                    Integer endTimeValue = Integer.parseInt(DateUtils.formatDateDefault(byId.getEndTime(), "yyyyMMdd"));
                                    Integer nowDate = Integer.parseInt(DateUtils.formatDateDefault(new Date(), "yyyyMMdd"));
                                    if (nowDate >= startTimeValue && nowDate <= endTimeValue) {
                                        // With a scaled rate of 38, 38 - 25 = 13, and marketAmt
                                        // becomes 13/10000 of the amount; at 25 or below nothing
                                        // is recorded. The market row credits the app user's
                                        // parent with 0.0025 of the amount to four places, which
                                        // is 0.25 for a 100.00 order.
                                        Integer mercFee = mercRate.intValue() - 25;
                                        if (mercFee > 0) {
                                            BigDecimal b = new BigDecimal(mercFee);
                                            BigDecimal divide = b.divide(new BigDecimal(10000));
                                            order.setMarketAmt(divide.multiply(consumeFee));
                                            MerchantMarket market = new MerchantMarket();
                                            market.setUserId(app.getParentId());
                                            market.setUserName(app.getUserName());
                                            BigDecimal decimal = consumeFee.multiply(new BigDecimal("0.0025")).setScale(4, BigDecimal.ROUND_HALF_UP);
                                            market.setMarketAmt(decimal);
                                            market.setSource("3");
                                            market.setCreateTime(new Date());
                                            merchantMarketMapper.insert(market);
                                        }
                                    } else {
                                        log.info("====================>【瑞银信】当前插件活动适用时间不在活动范围内，活动开始时间：{}，结束时间：{}，当前时间：{}<======================", startTimeValue, endTimeValue, nowDate);
                                    }
                                } else {
                                    log.info("====================>【瑞银信】当前插件活动已过期或下架<======================");
                                }
                            } else {
                                log.info("=====================>【瑞银信】插件活动配置出错<==================");
                            }
                        }
                    } else {
                        log.info("=====================>【瑞银信】当前订单金额：{}超出300元限制，取消商户和服务商的返利<==================", consumeFee);
                    }
                    // Every row that passes the lookups is inserted, with or without a marketing
                    // amount.
                    merchantOrderMapper.insert(order);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("读取csv文件失败", e);
        }
    }

    @Override
    public List<Map<String, Object>> getCouponList(String orderNumber) {
        // Only a status "1" order with this number is read, and a missing one throws.
        MerchantOrder merchantOrder = new MerchantOrder().setOrderNumber(orderNumber).setStatus("1");
        MerchantOrder one = this.getOne(new QueryWrapper<>(merchantOrder));
        if (one == null) {
            throw new MsgException("订单不存在");
        }
        // 订单类型为10时取线上券
        if ("10".equals(one.getOrderType())) {
            return this.merchantOrderVOMapper.getOnlineCouponList(orderNumber);
        }
        // 否则取线下券
        return this.merchantOrderVOMapper.getOfflineCouponList(orderNumber);
    }

    @Override
    public Map<String, Object> getOrderCountData(Map<String, Object> map) {
        return baseMapper.getOrderCountData(map);
    }

    /**
     * Settles a confirmed payment. The order is processed only if the queue record insert reports
     * a row. Then it runs, in order, the marketing amount, order row and member recharge, pay
     * message, arrival notice, partner records, the payCallback message, goods exchange and
     * integral records, the split check, the integral reward and the trade times.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.NOT_SUPPORTED)
    @Override
    public void updateOrderAndCreateProfit(MerchantOrder order) {
        // 写入队列记录，防止同一订单重复处理
        Integer row = queueDataService.newQueueData(order.getOrderNumber());
        // setActivityMarketAmt must come before updateMerchantOrder so the marketAmt it sets is
        // written by that update. updateMerchantOrder must come before sendPayCallBackArrival so a
        // recharge's gift, stored as discount, reaches the charge push.
        if (row > 0) {
            // 更新营销金额
            this.setActivityMarketAmt(order, null);
            // 将订单信息更新到主订单表
            this.updateMerchantOrder(order);
            // 发送支付消息
            executorService.execute(() -> {
                // The pay message is sent on the executor, so its failure does not stop the steps
                // after it.
                notifyMessageService.sendPayMessage(order, "pay", null, null);
            });
            // 到账小助手
            this.sendPayCallBackArrival(order);
            // 更新关联的异业联盟订单状态
            this.updateMerchantMoveRecords(order);
            // 发送到队列
            rabbitTemplate.convertAndSend("payCallback", JSON.toJSONString(order));
            // 更新商品兑换及积分扣减记录
            updateGoodExchange(order);
            // 检查订单分账
            merchantOrderSplitService.checkMerchantOrderSplit(order);
            // 会员积分
            userIntegralService.bstOrderIntegralReward(order);
            // 更新商家第一笔交易时间和最后一笔交易时间
            try {
                // Trade time failures are printed and ignored, since every other step has already
                // run by this point.
                MerchantBaseInfo mbi = this.merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(order.getMerchantCode());
                MerchantBaseInfo.setFirstAndLastTradeTime(mbi, order.getTransDt());
                this.merchantBaseInfoService.updateById(mbi);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks any goods exchange rows for the order as status "1", and any integral use rows as
     * status "2" with the handling time; orders without such rows change nothing.
     */
    private void updateGoodExchange(MerchantOrder order) {
        // 将商品兑换积分流水更新为已兑换
        UpdateWrapper<OfficialGoodsExchange> goodsWrapper = new UpdateWrapper<>();
        goodsWrapper.eq("orderNumber", order.getOrderNumber()).set("status", "1");
        officialGoodsExchangeService.update(goodsWrapper);
        // 将积分扣减记录更新为已处理
        UpdateWrapper<UserIntegralUse> integralWrapper = new UpdateWrapper<>();
        integralWrapper.eq("orderNumber", order.getOrderNumber())
                .set("status", "2")
                .set("handleTime", new Date());
        userIntegralUseService.update(integralWrapper);
    }

    /**
     * Notifies the merchant of an arrival: it saves a notice, pushes to the store member aliases
     * according to the user's voice settings, and sends a template message on the executor. The
     * base info and user lookups sit outside the try, so their failures propagate; later failures
     * are only printed.
     */
    @Override
    public void sendPayCallBackArrival(MerchantOrder order) {
        //获取商户信息
        MerchantBaseInfo baseInfo = this.merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(order.getMerchantCode());
        //获取商户用户信息
        UserApp userApp = new UserApp().setUserId(Long.valueOf(baseInfo.getUserId()));
        userApp = userAppService.queryUserApp(userApp);
        List<String> alias = userAppService.storeMemberList(order.getMerchantCode());
        // isVoice defaults to "1" when unset, and only "0" switches the push's extra parameter
        // from "3" to "4".
        String isVoice = "1";
        if (!StringUtil.isEmpty(userApp.getIsVoice())) {
            isVoice = userApp.getIsVoice();
        }
        String extrasparam = "3";
        if ("0".equals(isVoice)) {
            extrasparam = "4";
        }
        try {
            // 保存到账通知
            Notice notice = new Notice(Integer.valueOf(2), Integer.valueOf(98), userApp);
            // The notice's unique key is the order number followed by the user id.
            notice.setUniqueKey(order.getOrderNumber() + userApp.getUserId());
            String content = "示例宝到账" + order.getConsumeFee() + "元";
            notice.setConrtent(content);
            this.noticeService.saveOrUpdate(notice);
            // 推送
            UserVoice voice = this.userVoiceService.getByUserId(Long.valueOf(baseInfo.getUserId()));
            // Recharge orders (types "3" and "5") push a charge message with the discount when
            // memberCharge is "1". Other orders push the arrival text when paySuccess is "1".
            if ("3".equals(order.getOrderType()) || "5".equals(order.getOrderType())) {
                if ("1".equals(voice.getMemberCharge())) {
                    // discount holds the recharge gift set by updateMemberOrder, and a null
                    // discount is sent as zero.
                    BigDecimal coupon = order.getDiscount() == null ? BigDecimal.ZERO : BigDecimal.valueOf(order.getDiscount());
                    generalPushUtil.sendAllPlatByUserIdChargeWithCoupon(alias,
                            BigDecimal.valueOf(order.getConsumeFee()), coupon);
                }
            } else if ("1".equals(voice.getPaySuccess())) {
                generalPushUtil.sendAllPlatByAlias(alias, "示例宝到账通知", content,
                        extrasparam);
            }
            // 发送模板消息
            executorService.execute(() -> {
                // The template message has its own catch, because an error on the executor thread
                // would never reach the outer one.
                try {
                    userInfoService.sendPayWxTemplateMessage(order);
                } catch (Exception e) {
                    log.error("发送模板消息失败: {}", e.getMessage());
                    e.printStackTrace();
                }
            });
            log.info("【订单到账推送】订单到账推送成功，订单号：{},订单金额:{}", order.getOrderNumber(), order.getConsumeFee());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Credits a member recharge that the channel confirmed. It finds the pending member order by
     * order number, marks it paid, computes the gift from the recharge activity, and saves the
     * recharge record and balance increases in one transaction. A missing order or member, or an
     * order already at "1", ends the method with a log line.
     */
    private void updateMemberOrder(MerchantOrder order) {
        log.error("【会员充值回调】开始，订单号:{},充值金额:{}", order.getOrderNumber(), order.getConsumeFee());
        QueryWrapper<MemberOrder> queryWrapper = new QueryWrapper<MemberOrder>().eq("orderNumber", order.getOrderNumber());
        MemberOrder mOrder = memberOrderService.getOne(queryWrapper);
        if (mOrder == null) {
            log.error("【会员充值回调】未获取到订单号为：{}的充值记录，回调结束", order.getOrderNumber());
            return;
        }
        // An order already at "1" was credited by toMemberRecharge or by an earlier callback, so
        // it is left alone.
        if ("1".equals(mOrder.getOrderStatus())) {
            log.error("【会员充值回调】订单号：{}的会员充值订单不是待支付状态，回调结束", order.getOrderNumber());
            return;
        }
        // 更新订单状态
        mOrder.setOrderStatus("1");
        // The member order's channelNo is set to the channel trade number.
        mOrder.setChannelNo(order.getTransNo());
        memberOrderService.updateById(mOrder);
        QueryWrapper<MerchantMenber> memberWrapper = new QueryWrapper<MerchantMenber>().eq("memberCode", mOrder.getMemberCode());
        MerchantMenber member = merchantMenberService.getOne(memberWrapper);
        if (member == null) {
            log.error("【会员充值回调】查询会员编号：{}的会员不存在，回调结束", mOrder.getMemberCode());
            return;
        }
        MerchantMenberRecharge recharge = new MerchantMenberRecharge();
        // 计算本次充值赠送金额
        double rechargeReturnAmt = activityRechargeService.getRechargeReturnAmt(order.getMerchantCode(),
                member.getStoreId(), order.getConsumeFee());
        // 将赠送金额更新到订单中
        order.setDiscount(rechargeReturnAmt);
        // The gift is kept on the merchant order as discount in memory only;
        // sendPayCallBackArrival reads it later in the same settlement.
        recharge.setGiveMoney(rechargeReturnAmt);
        recharge.setRechargeMoney(order.getConsumeFee());
        recharge.setMemberCode(member.getMemberCode());
        recharge.setMerchantCode(order.getMerchantCode());
        recharge.setMerchantName(order.getMerchantName());
        recharge.setStoreId(member.getStoreId());
        recharge.setStoreName(member.getStoreName());
        recharge.setCreateDt(new Date());
        recharge.setLogo(member.getLogo());
        recharge.setNickName(member.getNickName());
        recharge.setPhone(member.getPhone());
        recharge.setPayType(1);
        recharge.setOrderNumber(order.getOrderNumber());
        try {
            // 充值记录与余额一并提交：余额更新失败时不留充值记录，轮询仍可入账
            transactionTemplate.executeWithoutResult(status -> {
                menberRechargeService.saveMerchantMenberRecharge(recharge);
                // 更新会员的余额信息
                Double usableRechargeFee = member.getUsableRechargeFee() == null ? 0 : member.getUsableRechargeFee();
                // Balances grow by the member order's fee, not by the merchant order amount. For
                // example, usable recharge 50.00 with a 200.00 order gives 250.00, and a 20.00
                // gift raises both gift totals by 20.00; each result is rounded by
                // StringUtil.bigDecimal.
                member.setUsableRechargeFee(StringUtil.bigDecimal(usableRechargeFee + Double.parseDouble(mOrder.getOrderFee())));
                Double totalGiveFee = member.getTotalGiveFee() == null ? 0 : member.getTotalGiveFee();
                member.setTotalGiveFee(StringUtil.bigDecimal(totalGiveFee + recharge.getGiveMoney()));
                Double usableGiveFee = member.getUsableGiveFee() == null ? 0 : member.getUsableGiveFee();
                member.setUsableGiveFee(StringUtil.bigDecimal(usableGiveFee + recharge.getGiveMoney()));
                Double totalRechargeFee = member.getTotalRechargeFee() == null ? 0 : member.getTotalRechargeFee();
                member.setTotalRechargeFee(StringUtil.bigDecimal(totalRechargeFee + Double.parseDouble(mOrder.getOrderFee())));
                this.merchantMenberService.updateMerchantMenber(member);
            });
            // 发送充值通知
            try {
                // The balance notice is sent after the transaction commits, and a failure is only
                // printed.
                this.merchantMenberService.sendMenberBalanceChangeNotice(member, order.getConsumeFee(), "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (DuplicateKeyException e) {
            // 充值记录的订单号唯一，已有记录即为重复通知
            log.error("【会员充值回调】回调重复通知,订单号：{}", order.getOrderNumber());
        } catch (Exception e) {
            // Any other failure is printed and logged, and does not propagate to the settlement
            // steps that follow.
            e.printStackTrace();
            log.error("【会员充值回调】充值入账失败,订单号：{}", order.getOrderNumber());
        }
    }

    /**
     * When the store takes part in marketing (isMarket "1"), sets marketAmt to consumeFee minus
     * enterFee, two places half down. A user integral record for the merchant's user is saved when
     * that amount is at least 0.01. The order row is not written here, and every exception is
     * printed and swallowed.
     */
    @Override
    public void setActivityMarketAmt(MerchantOrder order, MerchantStore store) {
        try {
            if (store == null) {
                store =merchantStoreService.getStoreByMerchantCode(order.getMerchantCode());
            }
            // 商户需要参与返利才计算，否则不计算返利
            if (store != null && "1".equals(store.getIsMarket())) {
                Double consumeFee = order.getConsumeFee();
                Double enterFee = order.getEnterFee();
                // 消费金额减去到账金额
                BigDecimal fee = new BigDecimal(String.valueOf(consumeFee)).subtract(new BigDecimal(String.valueOf(enterFee))).setScale(2, BigDecimal.ROUND_HALF_DOWN);
                // Both amounts pass through String.valueOf, so BigDecimal reads the decimal text:
                // 100.00 paid and 99.62 arrived give 0.38.
                order.setMarketAmt(fee);
                // An amount below one cent still sets marketAmt, but no integral record is saved.
                if (fee.doubleValue() >= 0.01) {
                    MerchantBaseInfo merchant = this.merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(order.getMerchantCode());
                    if (merchant != null) {
                        userIntegralService.saveUserIntegral(order.getOrderNumber(), BigDecimal.valueOf(order.getConsumeFee()), Long.parseLong(merchant.getUserId()),
                                "1", "1", fee);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the partner records for this order and merchant as paid by setting payNum to "1".
     */
    private void updateMerchantMoveRecords(MerchantOrder order) {
        UpdateWrapper<MerchantMoveRecords> updateWrapper = new UpdateWrapper<>();
        updateWrapper.set("payNum", "1")
                .eq("orderNumber", order.getOrderNumber())
                .eq("merchantCode", order.getMerchantCode());
        merchantMoveRecordsService.update(updateWrapper);
    }

    /**
     * Writes the order as paid unless it is marked failed ("0"), then credits a member recharge
     * when the order type is "3" or "5".
     */
    private void updateMerchantOrder(MerchantOrder order) {
        if (!"0".equals(order.getStatus())) {
            order.setStatus("1");
        }
        baseMapper.updateById(order);
        // 会员充值回调操作
        if ("3".equals(order.getOrderType()) || "5".equals(order.getOrderType())) {
            log.info("====================>进入会员充值回调操作，订单类型：{}<====================", order.getOrderType());
            this.updateMemberOrder(order);
        }
    }

    /**
     * Marks an order failed with status "0" and a remark holding the channel status and message;
     * the update entity carries only the id, status and remark.
     */
    @Override
    public void updateFailOrder(MerchantOrder order, String channelStatus, String channelMsg) {
        MerchantOrder update = new MerchantOrder();
        update.setId(order.getId());
        update.setStatus("0");
        String remark = "上游支付状态:" + channelStatus + ",失败描述：" + channelMsg;
        update.setRemark(remark);
        baseMapper.updateById(update);
    }

    /**
     * Fills in the route, settlement type, channel cost rate and fee, pay type and, if missing,
     * the order number from channel callback parameters. Without a channel but with a payWay, it
     * only sets the pay type code and name, using the Sxf codes when aisleSwitch is "2", and
     * returns.
     */
    @Override
    public void constOrderPayCodeAndName(MerchantOrder order, Map<String, Object> params,
                                         MerchantChannelStatus channel) {
        if (channel == null && params.get("payWay") != null) {
            if ("WXZF".equalsIgnoreCase(((String) params.get("payWay")))) {
                if ("2".equals(order.getAisleSwitch())) {
                    order.setPayTypeCode("sxfPay1");
                    order.setPayTypeName("随行微信支付");
                } else {
                    order.setPayTypeCode("wechatPay");
                    order.setPayTypeName("微信");
                }
            } else if ("ZFBZF".equalsIgnoreCase(((String) params.get("payWay")))) {
                if ("2".equals(order.getAisleSwitch())) {
                    order.setPayTypeCode("sxfPay0");
                    order.setPayTypeName("随行支付宝支付");
                } else {
                    order.setPayTypeCode("aliPay");
                    order.setPayTypeName("支付宝");
                }
            } else if ("UNIONPAY".equalsIgnoreCase(((String) params.get("payWay")))) {
                if ("2".equals(order.getAisleSwitch())) {
                    order.setPayTypeCode("sxfPay2");
                    order.setPayTypeName("随行云闪付支付");
                } else {
                    order.setPayTypeCode("bank");
                    order.setPayTypeName("云闪付");
                }
            }
            return;
        }

        // From here a channel is required. The settlement type defaults to D1, and only channel 4
        // may change it.
        order.setSettlementType(SettleTypeEnum.D1.getValue());
        String orderPrefix = "";
        switch (channel.getChannel()) {
            case 1:
                order.setAisleSwitch("2");
                // channelRate is the cost rate times 10000, and channelFee is the amount times the
                // rate, half up to cents; a rate of 0.0038 would give 38 and, on 100.00, a fee of
                // 0.38. The other channels follow the same rule.
                order.setChannelRate(SxfConstants.CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE.multiply(new BigDecimal(10000)));
                BigDecimal channelFee = new BigDecimal(order.getConsumeFee().toString())
                        .multiply(SxfConstants.CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE).setScale(2, BigDecimal.ROUND_HALF_UP);
                order.setChannelFee(channelFee);
                // Without a payWay the prefix is just the channel tag, and the pay type is left as
                // it was.
                if (params.get("payWay") == null) {
                    orderPrefix = "SXF_";
                } else if ("WXZF".equalsIgnoreCase(((String) params.get("payWay")))) {
                    orderPrefix = "SXF_W_";
                    order.setPayTypeCode("sxfPay1");
                    order.setPayTypeName("随行微信支付");
                } else if ("ZFBZF".equalsIgnoreCase(((String) params.get("payWay")))) {
                    orderPrefix = "SXF_Z_";
                    order.setPayTypeCode("sxfPay0");
                    order.setPayTypeName("随行支付宝支付");
                } else if ("UNIONPAY".equalsIgnoreCase(((String) params.get("payWay")))) {
                    orderPrefix = "SXF_Y_";
                    order.setPayTypeCode("sxfPay2");
                    order.setPayTypeName("随行云闪付支付");
                }
                break;
            case 2:
                MsgException.throwException("当前通道已关闭");
                break;
            case 3:
                order.setAisleSwitch("3");
                order.setChannelRate(RyxConstants.CHANNEL_WECHAT_ALIPAY_COST_RATE.multiply(new BigDecimal(10000)));
                order.setChannelFee(new BigDecimal(order.getConsumeFee().toString())
                        .multiply(RyxConstants.CHANNEL_WECHAT_ALIPAY_COST_RATE).setScale(2, BigDecimal.ROUND_HALF_UP));
                if (params.get("payWay") == null) {
                    orderPrefix = "RYX_";
                } else if ("WXZF".equalsIgnoreCase(((String) params.get("payWay")))) {
                    orderPrefix = "RYX_W_";
                    order.setPayTypeCode("wechatPay");
                    order.setPayTypeName("微信");
                } else if ("ZFBZF".equalsIgnoreCase(((String) params.get("payWay")))) {
                    orderPrefix = "RYX_Z_";
                    order.setPayTypeCode("aliPay");
                    order.setPayTypeName("支付宝");
                } else if ("UNIONPAY".equalsIgnoreCase(((String) params.get("payWay")))) {
                    // Ryx bank payments up to and including 1000.00 use the bank cost rate; above
                    // that, channelRate and channelFee are set to null.
                    if (order.getConsumeFee() <= 1000.00) {
                        order.setChannelRate(RyxConstants.CHANNEL_BANK_COST_RATE.multiply(new BigDecimal(10000)));
                        order.setChannelFee(new BigDecimal(order.getConsumeFee().toString())
                                .multiply(RyxConstants.CHANNEL_BANK_COST_RATE).setScale(2, BigDecimal.ROUND_HALF_UP));
                    } else {
                        order.setChannelRate(null);
                        order.setChannelFee(null);
                    }
                    orderPrefix = "RYX_Y_";
                    order.setPayTypeCode("bank");
                    order.setPayTypeName("云闪付");
                }
                break;
            case 4:
                order.setAisleSwitch("4");
                if (!StringUtil.isEmpty(channel.getSettlementType()) && !YsBusinessCodeEnum.D0.getName().equals(channel.getSettlementType())) {
                    order.setSettlementType(SettleTypeEnum.D1.getValue());
                } else {
                    order.setSettlementType(SettleTypeEnum.D0.getValue());
                }
                order.setChannelRate(YsOldConstants.CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE.multiply(new BigDecimal(10000)));
                order.setChannelFee(new BigDecimal(order.getConsumeFee().toString())
                        .multiply(YsOldConstants.CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE).setScale(2, BigDecimal.ROUND_HALF_UP));
                if (params.get("payWay") == null) {
                    orderPrefix = "YS_";
                } else if ("WXZF".equalsIgnoreCase(((String) params.get("payWay")))) {
                    orderPrefix = "YS_W_";
                    order.setPayTypeCode("wechatPay");
                    order.setPayTypeName("微信");
                } else if ("ZFBZF".equalsIgnoreCase(((String) params.get("payWay")))) {
                    orderPrefix = "YS_Z_";
                    order.setPayTypeCode("aliPay");
                    order.setPayTypeName("支付宝");
                } else if ("UNIONPAY".equalsIgnoreCase(((String) params.get("payWay")))) {
                    // Ys bank payments above 1000 switch to the large-amount card rate, while
                    // smaller ones keep the general rate set above.
                    if (order.getConsumeFee() > 1000) {
                        order.setChannelRate(YsOldConstants.CREDIT_DEBIT_CARD_BANK_RATE_LARGE.multiply(new BigDecimal(10000)));
                        order.setChannelFee(new BigDecimal(order.getConsumeFee().toString())
                                .multiply(YsOldConstants.CREDIT_DEBIT_CARD_BANK_RATE_LARGE).setScale(2, BigDecimal.ROUND_HALF_UP));
                    }
                    orderPrefix = "YS_Y_";
                    order.setPayTypeCode("bank");
                    order.setPayTypeName("云闪付");
                }
                break;
            default:
                throw new MsgException("无效的通道");
        }
        // A non-empty orderNum is appended with an underscore, so channel 3 with payWay "ZFBZF"
        // and orderNum 8 gives the prefix "RYX_Z_8_".
        Object orderNum = params.get("orderNum");
        if (StringUtil.isNotEmpty(orderNum)) {
            orderPrefix += orderNum + "_";
        }
        // An existing order number is kept. Otherwise the params' orderNumber is used, and only
        // when that is also absent is a new number built from the prefix and a bill number.
        if (StringUtils.isEmpty(order.getOrderNumber())) {
            if (StringUtil.isNotEmpty(params.get("orderNumber"))) {
                order.setOrderNumber(params.get("orderNumber").toString());
            } else {
                String orderNumber = orderPrefix + StringUtil.getBillno();
                order.setOrderNumber(orderNumber);
            }
        }
    }

    @Override
    public MerchantOrder getLockByOrderNumber(String orderNumber) {
        return baseMapper.getLockByOrderNumber(orderNumber);
    }

    @Override
    public Map<String, Object> getPlatformOrderData() {
        return baseMapper.getPlatformOrderData();
    }

    @Override
    public Map<String, Object> getPlatformAmtData() {
        return baseMapper.getPlatformAmtData();
    }

    @Override
    public List<UserProfit> getOrderFlow(String date, Integer sort) {
        return baseMapper.getOrderFlow(date, sort);
    }

    @Override
    public Integer getOrderMaxSort(String date) {
        return baseMapper.getOrderMaxSort(date);
    }

    @Override
    public Map<String, String> getPlatformTransData() {
        return baseMapper.getPlatformTransData();
    }

    @Override
    public BigDecimal getAreaOrderCount(List<String> mercList, String date, Integer flag) {
        return baseMapper.getAreaOrderCount(mercList, date, flag);
    }

    /**
     * Fetches a statement file URL from the Ys pay service for the account date. Type 1 requests
     * file type "28" and any other type requests "29"; the channel argument is only checked for
     * null.
     */
    @Override
    public Result<Object> getChannelFileUrl(String accountDate, Integer channel, Integer type) {
        MsgException.checkBlank(accountDate, "日期不能为空");
        MsgException.checkNull(channel, "通道不能为空");
        MsgException.checkNull(type, "类型不能为空");
        JSONObject reqData = new JSONObject(4);
        reqData.put("account_date", accountDate);
        reqData.put("file_type", type == 1 ? "28" : "29");
        JSONObject result = ysPayOldService.getUnionAccountUrl(reqData);
        return ResultGenerator.genSuccessResult("获取成功", result.getString("url"));
    }

    @Override
    public BigDecimal getPlatformAmtYestNowData(String date, String yestStartDate, String yestEndDate) {
        return baseMapper.getPlatformAmtYestNowData(date, yestStartDate, yestEndDate);
    }

    @Override
    public Integer getValidNumByMerchantCode(String merchantCode) {
        return baseMapper.getValidNumByMerchantCode(merchantCode);
    }

    @Autowired
    public void setMerchantOrderVOMapper(MerchantOrderVOMapper merchantOrderVOMapper) {
        this.merchantOrderVOMapper = merchantOrderVOMapper;
    }

    @Autowired
    public void setUserAppMapper(UserAppMapper userAppMapper) {
        this.userAppMapper = userAppMapper;
    }

    @Autowired
    public void setMemberOrderService(MemberOrderService memberOrderService) {
        this.memberOrderService = memberOrderService;
    }

    @Autowired
    public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
        this.merchantBaseInfoService = merchantBaseInfoService;
    }

    @Autowired
    public void setMerchantOrderMapper(MerchantOrderMapper merchantOrderMapper) {
        this.merchantOrderMapper = merchantOrderMapper;
    }

    @Autowired
    @Lazy
    public void setMerchantChannelStatusService(MerchantChannelStatusService merchantChannelStatusService) {
        this.merchantChannelStatusService = merchantChannelStatusService;
    }

    @Autowired
    public void setMerchantStoreMapper(MerchantStoreMapper merchantStoreMapper) {
        this.merchantStoreMapper = merchantStoreMapper;
    }

    @Autowired
    public void setActivityRechargeService(ActivityRechargeService activityRechargeService) {
        this.activityRechargeService = activityRechargeService;
    }

    @Autowired
    public void setNoticeService(NoticeService noticeService) {
        this.noticeService = noticeService;
    }

    @Autowired
    public void setMerchantMenberMapper(MerchantMenberMapper merchantMenberMapper) {
        this.merchantMenberMapper = merchantMenberMapper;
    }

    @Lazy
    @Autowired
    public void setIdCardService(IdCardService idCardService) {
        this.idCardService = idCardService;
    }

    @Autowired
    @Lazy
    public void setSxfPayService(SxfPayService sxfPayService) {
        this.sxfPayService = sxfPayService;
    }

    @Autowired
    public void setRyxPayService(RyxPayService ryxPayService) {
        this.ryxPayService = ryxPayService;
    }

    /**
     * The qualifier picks the PayService bean named "ysPayOldService", which serves the Ys trade,
     * query, refund and statement calls in this class.
     */
    @Autowired
    @Qualifier("ysPayOldService")
    public void setYsPayOldService(PayService ysPayOldService) {
        this.ysPayOldService = ysPayOldService;
    }

    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Lazy
    @Autowired
    public void setRealFansService(RealFansService realFansService) {
        this.realFansService = realFansService;
    }

    @Lazy
    @Autowired
    public void setMerchantIncomeMapper(MerchantIncomeMapper merchantIncomeMapper) {
        this.merchantIncomeMapper = merchantIncomeMapper;
    }

    @Lazy
    @Autowired
    public void setActivityConsumReturnService(ActivityConsumReturnService activityConsumReturnService) {
        this.activityConsumReturnService = activityConsumReturnService;
    }

    @Lazy
    @Autowired
    public void setMerchantMenberComsumeMapper(MerchantMenberComsumeMapper merchantMenberComsumeMapper) {
        this.merchantMenberComsumeMapper = merchantMenberComsumeMapper;
    }

    @Lazy
    @Autowired
    public void setMerchantMenberRechargeMapper(MerchantMenberRechargeMapper merchantMenberRechargeMapper) {
        this.merchantMenberRechargeMapper = merchantMenberRechargeMapper;
    }

    @Lazy
    @Autowired
    public void setMerchantRefundOrderMapper(MerchantRefundOrderMapper merchantRefundOrderMapper) {
        this.merchantRefundOrderMapper = merchantRefundOrderMapper;
    }

    @Lazy
    @Autowired
    public void setActivityEnrollMapper(ActivityEnrollMapper activityEnrollMapper) {
        this.activityEnrollMapper = activityEnrollMapper;
    }

    @Lazy
    @Autowired
    public void setOfficialActivityMapper(OfficialActivityMapper officialActivityMapper) {
        this.officialActivityMapper = officialActivityMapper;
    }

    @Lazy
    @Autowired
    public void setMerchantMarketMapper(MerchantMarketMapper merchantMarketMapper) {
        this.merchantMarketMapper = merchantMarketMapper;
    }

    @Lazy
    @Autowired
    public void setMerchantPluginMapper(MerchantPluginMapper merchantPluginMapper) {
        this.merchantPluginMapper = merchantPluginMapper;
    }

    @Lazy
    @Autowired
    public void setCashPlaceStaffService(MerchantCashPlaceStaffService cashPlaceStaffService) {
        this.cashPlaceStaffService = cashPlaceStaffService;
    }

    @Lazy
    @Autowired
    public void setPushService(PushService pushService) {
        this.pushService = pushService;
    }

    @Lazy
    @Autowired
    public void setUserInfoService(UserInfoService userInfoService) {
        this.userInfoService = userInfoService;
    }

    @Lazy
    @Autowired
    public void setNotifyMessageService(NotifyMessageService notifyMessageService) {
        this.notifyMessageService = notifyMessageService;
    }

    @Lazy
    @Autowired
    public void setMerchantRateNewService(MerchantRateNewService merchantRateNewService) {
        this.merchantRateNewService = merchantRateNewService;
    }

    @Lazy
    @Autowired
    public void setMerchantMoveRecordsService(MerchantMoveRecordsService merchantMoveRecordsService) {
        this.merchantMoveRecordsService = merchantMoveRecordsService;
    }

    @Lazy
    @Autowired
    public void setMerchantStoreService(MerchantStoreService merchantStoreService) {
        this.merchantStoreService = merchantStoreService;
    }

    @Lazy
    @Autowired
    public void setMenberRechargeService(MerchantMenberRechargeService menberRechargeService) {
        this.menberRechargeService = menberRechargeService;
    }

    @Lazy
    @Autowired
    public void setMerchantMenberService(MerchantMenberService merchantMenberService) {
        this.merchantMenberService = merchantMenberService;
    }

    @Lazy
    @Autowired
    public void setMerchantProfitService(MerchantProfitService merchantProfitService) {
        this.merchantProfitService = merchantProfitService;
    }

    @Lazy
    @Autowired
    public void setMerchantCashPlaceService(MerchantCashPlaceService merchantCashPlaceService) {
        this.merchantCashPlaceService = merchantCashPlaceService;
    }

    @Lazy
    @Autowired
    public void setUserVoiceService(UserVoiceService userVoiceService) {
        this.userVoiceService = userVoiceService;
    }
}
