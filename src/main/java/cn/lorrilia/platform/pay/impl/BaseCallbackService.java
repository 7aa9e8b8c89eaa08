/*
 * Abstract base for payment-callback handlers. It leaves orderCallback to subclasses and supplies
 * two success handlers they can call. upgradeSuccessNotify marks the income record paid, credits
 * the payer's referrer with a profit entry, raises the payer's level, notifies the referrer and
 * then closes the order. devicePaySuccessNotify marks a device purchase and its device order paid,
 * then starts account opening for the merchant. Both skip their work when the order or purchase
 * already has status "1".
 */
package cn.lorrilia.platform.pay.impl;

import cn.lorrilia.platform.device.DeviceOrderInfoService;
import cn.lorrilia.platform.device.MercOrderDetailService;
import cn.lorrilia.platform.device.MercOrderNewService;
import cn.lorrilia.platform.deviceMerchantBuy.DeviceMerchantBuyService;
import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.entity.DeviceOrderInfo;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantIncome;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantProfit;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.mapper.MerchantBaseInfoMapper;
import cn.lorrilia.platform.merchantIncome.MerchantIncomeService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.merchantProfit.MerchantProfitService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.openAccount.OpenAccountRecordService;
import cn.lorrilia.platform.pay.PayCallbackService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseCallbackService implements PayCallbackService {
    private static final Logger log = LoggerFactory.getLogger(BaseCallbackService.class);

    /**
     * Injected by Spring into protected fields so subclasses can use them. The last three injected
     * fields are private to this class.
     */
    @Autowired
    protected MerchantOrderService moService;

    @Autowired
    protected MerchantProfitService merchantProfitService;

    @Autowired
    protected SystemConfigService systemConfigService;

    @Autowired
    protected MerchantIncomeService merchantIncomeService;

    @Autowired
    protected UserAppService userAppService;

    @Autowired
    protected NoticeService noticeService;

    @Autowired
    protected UserInfoService uiService;

    @Autowired
    protected DeviceMerchantBuyService deviceMerchantBuyService;

    @Autowired
    protected DeviceOrderInfoService deviceOrderInfoService;

    @Autowired
    protected MercOrderNewService monService;

    @Autowired
    protected MercOrderDetailService modService;

    @Autowired
    private GeneralPushUtil generalPushUtil;

    @Autowired
    private OpenAccountRecordService openAccountRecordService;
    @Autowired
    private MerchantBaseInfoMapper merchantBaseInfoMapper;


    /**
     * 升级推荐佣金支付成功回调
     */
    public void upgradeSuccessNotify(String orderNumber, String thirdOrderNumber, String transNo, Date transDt, Map<String, Object> allParams) {
        // The order is read first so that an order already at status "1" ends a repeated callback
        // at once. Its remark is parsed further down.
        MerchantOrder mo = moService.getLockByOrderNumber(orderNumber);
        if (mo != null && "1".equals(mo.getStatus())) {
            return;
        }
        MerchantIncome merchantIncome = new MerchantIncome();
        merchantIncome.setDealCode(orderNumber);
        // The income record is found by orderNumber as its dealCode and marked paid before the
        // referrer check, so it changes even when no referrer exists.
        merchantIncome = merchantIncomeService.queryMerchantIncome(merchantIncome);
        merchantIncome.setDealStatus(1);//更改支付状态
        merchantIncomeService.updateMerchantIncome(merchantIncome);
        UserApp userApp = new UserApp();
        userApp.setUserId(merchantIncome.getUserId().longValue());
        userApp = userAppService.queryUserApp(userApp);//付款用户的app
        String content = "";
        // Profit, level change, notice and order update all happen only when the payer's app
        // record has a parentId. Otherwise the order keeps its old status.
        if (userApp != null && userApp.getParentId() != null) {
            UserApp userApp2 = new UserApp();
            userApp2.setUserId(userApp.getParentId());
            userApp2 = userAppService.queryUserApp(userApp2);//推荐人的app
            UserInfo userInfo = new UserInfo();
            userInfo.setId(userApp.getUserId());
            userInfo = uiService.queryUserInfo(userInfo);
            // The first 11 characters of the login name pass through StringUtil.isHideMobile, and
            // the result is used only in the notice text.
            String userName = userInfo.getLoginName().substring(0, 11);
            userName = StringUtil.isHideMobile(userName);
            MerchantProfit profit = new MerchantProfit();
            profit.setUserId(userApp.getParentId());
            profit.setMerchantCode("M800202008254990744");
            profit.setMerchantName("样例网络有限公司");
            profit.setConsumeFee(merchantIncome.getDealFee());
            //从订单备注中解析分润金额和升级等级
            String[] split = mo.getRemark().split("-");
            double profitData = Double.parseDouble(split[1]);
            profit.setPrice(profitData);
            // The new level is set on the payer's app record, not the referrer's, and is saved by
            // updateById below.
            userApp.setLevelCode("LV" + split[5]);
            content = "您的直接推荐 " + userName + "付费升级到VIP" + split[5] + ", 收益" + profitData + "元";
            profit.setType("4");
            profit.setCreateDt(new Date());
            profit.setOrderDt(merchantIncome.getCreateTime());
            profit.setStatus("1");
            profit.setOrderNumber(orderNumber);
            merchantProfitService.saveMerchantProfit(profit);
            userAppService.updateById(userApp);
            // The push alias is the referrer's userId as text. The profit and level are saved even
            // when the referrer's app record is missing, but then no notice or push is sent.
            List<String> alias = new ArrayList<>();
            log.info("=========推送人userId======" + profit.getUserId() + "=========金额=======" + profit.getPrice());
            alias.add(profit.getUserId() + "");
            if (userApp2 != null) {
                Notice notice = new Notice(0, 7, userApp2);
                notice.setConrtent(content);
                noticeService.saveNotice(notice);
                generalPushUtil.sendAllPlatByAlias(alias, "升级分润通知", content, "0");
            }
            // The order is reloaded by orderNumber and set to status "1" with the third-party
            // numbers. This is the write that the early status check relies on to stop later
            // callbacks.
            MerchantOrder mOrder = new MerchantOrder().setOrderNumber(orderNumber);
            mOrder = moService.getOne(new QueryWrapper<>(mOrder));
            mOrder.setThirdTransNo(thirdOrderNumber);
            mOrder.setStatus("1");
            mOrder.setTransDt(transDt);
            mOrder.setTransNo(transNo);
            // The parsed profit is copied into profitShareMoney through its string form, only when
            // StringUtil.isNotEmpty accepts it.
            Object profitAmt = profit.getPrice();
            if (StringUtil.isNotEmpty(profitAmt)) {
                mOrder.setProfitShareMoney(Double.valueOf(profitAmt.toString()));
            }
            moService.updateById(mOrder);
        }
    }

    /**
     * 设备支付回调
     */
    public void devicePaySuccessNotify(String orderNumber, String thirdOrderNumber, String transNo, Date transDt, Map<String, Object> allParams) {
        // A purchase that is missing or already at status "1" ends the handler, so duplicate
        // callbacks change nothing.
        DeviceMerchantBuy deviceMerchantBuy = new DeviceMerchantBuy();
        deviceMerchantBuy.setOrderNo(orderNumber);
        deviceMerchantBuy = deviceMerchantBuyService.queryDeviceMerchantBuy(deviceMerchantBuy);
        if (deviceMerchantBuy == null) {
            return;
        }
        if ("1".equals(deviceMerchantBuy.getStatus())) {
            return;
        }
        // The purchase is marked paid first. Then the device order with the same orderNo gets the
        // same transNo, a fresh update time and status "1".
        deviceMerchantBuy.setStatus("1");
        deviceMerchantBuy.setTransNo(transNo);
        deviceMerchantBuy.setTransDt(transDt);
        deviceMerchantBuyService.updateDeviceMerchantBuy(deviceMerchantBuy);
        DeviceOrderInfo deviceOrderInfo = new DeviceOrderInfo();
        deviceOrderInfo.setOrderNo(orderNumber);
        deviceOrderInfo = deviceOrderInfoService.getOne(new QueryWrapper<>(deviceOrderInfo));
        deviceOrderInfo.setTransNo(transNo);
        deviceOrderInfo.setUpdateTime(new Date());
        deviceOrderInfo.setStatus("1");
        deviceOrderInfoService.updateById(deviceOrderInfo);
        String merchantCode = deviceMerchantBuy.getMerchantCode();
        // Account opening runs only when the purchase has a merchantCode and that merchant exists.
        // It receives the purchase, the merchant and the device order just updated.
        if (StringUtil.isNotEmpty(merchantCode)) {
            MerchantBaseInfo merchant = this.merchantBaseInfoMapper.queryByMerchantCode(merchantCode);
            if (merchant != null) {
                openAccountRecordService.operatAccountOpen(deviceMerchantBuy, merchant, deviceOrderInfo);
            }
        }
    }
}
