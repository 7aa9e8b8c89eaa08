/*
 * Handles fan profit-sharing around merchant orders. createFansProfit inserts a RealFans row and a
 * zero-share Fans record on a user's first order of a qualifying type; on later orders it saves a
 * Fans record whose share is kept only when the previous consumption was under 24 hours ago at
 * another merchant, then pushes a message and saves a Notice to that merchant's user. removeProfit
 * undoes profit: the String overload deletes profit and integral rows and zeroes share amounts,
 * while the refund overload either delegates to it on a full refund or recomputes profit on the
 * reduced fee.
 */
package cn.lorrilia.platform.realFans.impl;

import cn.lorrilia.platform.entity.Fans;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantProfit;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.RealFans;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserIntegral;
import cn.lorrilia.platform.fans.FansService;
import cn.lorrilia.platform.mapper.MerchantBaseInfoMapper;
import cn.lorrilia.platform.mapper.RealFansMapper;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.merchantProfit.MerchantProfitService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.realFans.RealFansService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userIntegral.UserIntegralService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RealFansServiceImpl extends ServiceImpl<RealFansMapper, RealFans> implements RealFansService {

    private static final Logger log = LoggerFactory.getLogger(RealFansServiceImpl.class);

    /**
     * These collaborators are final and set only by the constructor at the end of the class;
     * generalPushUtil alone is field-injected.
     */
    private final FansService fansService;

    private final MerchantBaseInfoMapper merchantBaseInfoMapper;

    private final UserAppService userAppService;

    private final NoticeService noticeService;

    private final MerchantOrderService merchantOrderService;

    private final MerchantProfitService merchantProfitService;

    private final UserIntegralService userIntegralService;

    @Autowired
    private GeneralPushUtil generalPushUtil;

    @Override
    public void removeProfit(String orderNumber) {
        log.info("去除分润开始,订单编号：{}<==========================", orderNumber);
        // Deletes every MerchantProfit row for the order; zero matching rows is not an error and
        // the later steps still run.
        QueryWrapper<MerchantProfit> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("orderNumber", orderNumber);
        merchantProfitService.remove(queryWrapper);
        Fans fans = new Fans();
        fans.setOrderNumber(orderNumber);
        List<Fans> fansList = fansService.queryFansList(fans);
        // Only the first Fans record returned for the order number is reset to "0.00"; any further
        // matches keep their share.
        if (!fansList.isEmpty()) {
            Fans fansInfo = fansList.get(0);
            fansInfo.setShareMoney("0.00");
            fansService.updateFans(fansInfo);
        }
        // Zeroes both share columns on the order row through column-name strings, which must match
        // the table's column names because the wrapper writes them as given.
        UpdateWrapper<MerchantOrder> updateWrapper =
                new UpdateWrapper<MerchantOrder>().set("fansShareMoney", 0).set("profitShareMoney", 0)
                .eq("orderNumber", orderNumber);
        merchantOrderService.update(updateWrapper);
        QueryWrapper<UserIntegral> integralWrapper = new QueryWrapper<>();
        // UserIntegral rows for the order are deleted as the final step.
        integralWrapper.eq("orderNumber", orderNumber);
        userIntegralService.remove(integralWrapper);
        log.info("======================>去除分润分润结束<==========================");
    }


    @Override
    public void removeProfit(MerchantOrder order, BigDecimal refundAmt, BigDecimal useRefundAmt) {
        // BigDecimal.valueOf uses the double's shortest decimal string, so a fee of 100.5 becomes
        // exactly 100.5 rather than a long binary expansion.
        BigDecimal consumeFee = BigDecimal.valueOf(order.getConsumeFee());
        // compareTo ignores scale, so a refund of 100.50 against a fee of 100.5 counts as full and
        // the whole profit removal above runs.
        if (refundAmt.compareTo(consumeFee) == 0) {
            this.removeProfit(order.getOrderNumber());
        } else {
            // On a partial refund only MerchantProfit rows are deleted; the Fans share, the
            // order's share columns and integral rows are left as they were.
            QueryWrapper<MerchantProfit> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("orderNumber", order.getOrderNumber());
            this.merchantProfitService.remove(queryWrapper);
            //重新计算分润
            BigDecimal fee = consumeFee.subtract(refundAmt).subtract(useRefundAmt);
            // The new fee is set on the in-memory order handed to createOrderProfitV2; this method
            // writes no order row itself.
            order.setConsumeFee(fee.doubleValue());
            merchantProfitService.createOrderProfitV2(order, "1");
        }
    }

    @Override
    public Page<RealFans> pageData(Page<RealFans> page, RealFans realFans) {
        // The Page argument carries the requested page and size into the mapper's custom query
        // together with the RealFans filter.
        return this.baseMapper.pageData(page, realFans);
    }

    @Override
    public void createFansProfit(MerchantOrder order) {
        log.info("【粉丝分润计算】创建粉丝分润开始，待创建粉丝分润的订单号为:{},订单类型为：{}", order.getOrderNumber(), order.getOrderType());
        //如果下单用户id为空则不创建
        if (StringUtil.isNotEmpty(order.getMercUserId())) {
            // Only order types "2", "7", "9" and "10" produce fan records; an order of another
            // type with a user id still logs success without writing anything.
            if ("2".equals(order.getOrderType())
                    || "7".equals(order.getOrderType())
                    || "9".equals(order.getOrderType())
                    || "10".equals(order.getOrderType())) {
                insertRealFansAndFans(order);
            }
            log.info("【粉丝分润计算】创建粉丝分润结束，订单号为:{}的订单分润创建成功！", order.getOrderNumber());
        } else {
            log.info("【粉丝分润计算】创建粉丝分润结束，订单号为:{}的订单mercUserId为空创建失败！", order.getOrderNumber());
        }
    }

    private void insertRealFansAndFans(MerchantOrder order) {
        // The ordering user's id selects the user's RealFans rows; an empty list marks a first
        // order and any row sends the order down the later-order branch.
        List<RealFans> realFansList = this.baseMapper.queryBySoleId(order.getMercUserId());
        if (realFansList.isEmpty()) {
            //保存realFans
            RealFans realFans = order.convertRealFans();
            // The RealFans row is inserted before the zero-share Fans record, so the user's next
            // qualifying order finds it and takes the else branch.
            this.baseMapper.insert(realFans);
            this.insertFans(order);
        } else {
            //非首次下单，计算粉丝分润
            //判断是否存在订单号为当前订单的粉丝分润
            Fans f = fansService.getByLockOrderNumber(order.getOrderNumber());
            if (f == null) {
                //判断消费时间是否在同一时间段
                Fans lastFans = fansService.queryLastFansByUserId(order.getMercUserId());
                Fans fans = new Fans();
                // Share money is not set before convert(order) here, so the record carries
                // whatever amount convert fills in; the branches below keep it or overwrite it
                // with "0".
                fans.convert(order);
                //最后一条粉丝时间不为空、在24小时之内、消费商户与上次消费商户不同
                if (null != lastFans
                        && StringUtil.isNotEmpty(lastFans.getConsumTime())
                        && DateUtils.differentDaysByHours(lastFans.getConsumTime(), DateUtils.currentDate()) < 24
                        && !order.getMerchantCode().equals(lastFans.getMerchantCode())) {
                    // Links the record to the previous consumption; the merchant code and order
                    // number are copied only when non-empty.
                    fans.setLastconsumTime(lastFans.getConsumTime());
                    if (StringUtil.isNotEmpty(lastFans.getMerchantCode())) {
                        fans.setLastMerchantCode(lastFans.getMerchantCode());
                    }
                    if (StringUtil.isNotEmpty(lastFans.getOrderNumber())) {
                        fans.setLastOrderNumber(lastFans.getOrderNumber());
                    }
                    //获取上次消费的商户信息
                    String lastMerchantCode = fans.getLastMerchantCode();
                    MerchantBaseInfo merchantBaseInfo = this.merchantBaseInfoMapper.queryByMerchantCode(lastMerchantCode);
                    // Notifying needs both a non-empty previous merchant code and a non-empty
                    // userId on that merchant; otherwise the share is still saved but nobody is
                    // told.
                    if (StringUtil.isNotEmpty(lastMerchantCode)) {
                        String userId = merchantBaseInfo.getUserId();
                        UserApp userApp = new UserApp();
                        if (StringUtil.isNotEmpty(userId)) {
                            // userId must be a decimal number for Long.parseLong, and the query
                            // replaces userApp with the stored user record that is used for the
                            // push and the Notice.
                            userApp.setUserId(Long.parseLong(userId));
                            //获取用户信息
                            userApp = this.userAppService.queryUserApp(userApp);
                            //分润金额大于0时发送推送通知
                            if (Double.parseDouble(fans.getShareMoney()) >= 0.0001) {
                                List<String> alias = new ArrayList<>();
                                alias.add(userApp.getUserId() + "");
                                //给推广员推送粉丝分润通知
                                try {
                                    String notificationContent = "本次分润金额：" + fans.getShareMoney() + "元";
                                    this.generalPushUtil.sendAllPlatByAlias(alias, "粉丝分润通知", notificationContent, "0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //保存粉丝分润消息通知
                                Notice notice = new Notice(0, 6, userApp);
                                notice.setConrtent("您有一笔" + fans.getShareMoney() + "元的粉丝分润");
                                // The key joins the ordering user's id, the order number and a
                                // fixed suffix, so each user and order pair gets one key for this
                                // notice.
                                notice.setUniqueKey(order.getMercUserId() + order.getOrderNumber() + "fansProft");
                                this.noticeService.saveNotice(notice);
                            }
                        }
                    }
                } else {
                    //不满足分润条件时粉丝分润为0
                    fans.setShareMoney("0");
                }
                //粉丝分润金额保存到order记录
                order.setFansShareMoney(Double.parseDouble(fans.getShareMoney()));
                // The Fans record is saved in both branches, carrying a share of "0" when any of
                // the conditions failed.
                this.fansService.saveFans(fans);
            }
        }
    }

    /**
     * Runs only for a user's first qualifying order, right after the RealFans insert.
     */
    private void insertFans(MerchantOrder order) {
        Fans fans = new Fans();
        // Share money is set before convert(order), which fills it only when empty, so the record
        // keeps the "0".
        fans.setShareMoney("0");
        fans.convert(order);
        fansService.saveFans(fans);
    }

    /**
     * Spring injects each final collaborator through this constructor, and generalPushUtil is
     * filled in by field injection after construction.
     */
    public RealFansServiceImpl(FansService fansService, MerchantBaseInfoMapper merchantBaseInfoMapper, UserAppService userAppService, NoticeService noticeService, MerchantOrderService merchantOrderService, MerchantProfitService merchantProfitService, UserIntegralService userIntegralService) {
        this.fansService = fansService;
        this.merchantBaseInfoMapper = merchantBaseInfoMapper;
        this.userAppService = userAppService;
        this.noticeService = noticeService;
        this.merchantOrderService = merchantOrderService;
        this.merchantProfitService = merchantProfitService;
        this.userIntegralService = userIntegralService;
    }
}
