/*
 * Handles WeChat Pay notification maps. commonPayNotify runs in one transaction, ignores any
 * result_code other than SUCCESS, and routes by the out_trade_no prefix to the upgrade or device
 * handler. Each handler reads transaction_id and time_end and hands off to a BaseCallbackService
 * method. The private helpers update an order row from the same map and settle a referral upgrade:
 * they mark the income paid, record a profit for the payer's parent, raise the payer's level and
 * notify the parent. merchantIncome puts profitAmt into the map and updateOrderStatus reads it, so
 * merchantIncome has to run first for the amount to reach the order.
 */
package cn.lorrilia.platform.wx.impl;

import cn.hutool.core.date.DateUtil;
import cn.lorrilia.platform.entity.MerchantIncome;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantProfit;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.merchantIncome.MerchantIncomeService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.merchantProfit.MerchantProfitService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.pay.PayCallbackService;
import cn.lorrilia.platform.pay.impl.BaseCallbackService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.wx.WxPayNotifyService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 微信支付回调
 *
 * @ClassName WxPayNotifyServiceImpl
 **/
@Service
public class WxPayNotifyServiceImpl extends BaseCallbackService implements WxPayNotifyService, PayCallbackService {
    private static final Logger log = LoggerFactory.getLogger(WxPayNotifyServiceImpl.class);
    @Autowired
    private GeneralPushUtil generalPushUtil;

    private MerchantOrderService merchantOrderService;

    private MerchantIncomeService merchantIncomeService;

    private UserAppService userAppService;

    private UserInfoService userInfoService;

    private SystemConfigService systemConfigService;

    private MerchantProfitService merchantProfitService;

    private NoticeService noticeService;

    /**
     * rollbackFor Exception makes checked exceptions from the handlers roll the transaction back
     * as well, not only runtime ones.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void commonPayNotify(Map<String, Object> param) {
        if (!"SUCCESS".equals(param.get("result_code"))) {
            return;
        }
        String ordersSn = (String) param.get("out_trade_no");
        // The assert is evaluated only when the JVM runs with assertions enabled.
        assert ordersSn != null : "缺少订单号";
        // For example, SJ0001234 goes to the upgrade handler and any other order number goes to
        // the device handler.
        if (ordersSn.startsWith("SJ000")) {
            spreadUpgradePayNotify(param);
            return;
        }
        devicePayNotify(param);
    }

    @Override
    public void devicePayNotify(Map<String, Object> param) {
        //交易成功 返回流水号
        String orderNumber = (String) param.get("out_trade_no");
        //第三方交易号
        String transNo = (String) param.get("transaction_id");
        String tranDtStr = (String) param.get("time_end");
        // time_end arrives as 14 digits in yyyyMMddHHmmss form; hutool parses it and toJdkDate
        // turns the result into a java.util.Date. transaction_id fills both the second and third
        // arguments.
        Date tranDt = DateUtil.parse(tranDtStr, "yyyyMMddHHmmss").toJdkDate();
        devicePaySuccessNotify(orderNumber, transNo, transNo, tranDt, param);
    }

    @Override
    public void spreadUpgradePayNotify(Map<String, Object> param) {
        //交易成功 返回流水号
        String orderNumber = (String) param.get("out_trade_no");
        //第三方交易号
        String tradeNo = (String) param.get("transaction_id");
        //消费时间
        String consumeTime = (String) param.get("time_end");
        // Same format, parsed through the project's DateUtils rather than hutool.
        Date transDt = DateUtils.parse(consumeTime, "yyyyMMddHHmmss");
        upgradeSuccessNotify(orderNumber, tradeNo, tradeNo, transDt, param);
    }

    /**
     * Loads the order by out_trade_no and marks it status 1, putting the WeChat transaction id
     * into both ThirdTransNo and TransNo.
     */
    private void updateOrderStatus(Map<String, Object> param) {
        //交易成功 返回流水号
        String orderNumber = (String) param.get("out_trade_no");
        //第三方交易号
        String tradeNo = (String) param.get("transaction_id");
        MerchantOrder mOrder = new MerchantOrder().setOrderNumber(orderNumber);
        // A QueryWrapper built from an entity matches on its non-null fields, here only
        // orderNumber.
        mOrder = merchantOrderService.getOne(new QueryWrapper<>(mOrder));
        //第三方交易号
        mOrder.setThirdTransNo(tradeNo);
        //消费时间
        String consumeTime = (String) param.get("time_end");
        //交易状态
        mOrder.setStatus("1");
        //交易时间
        mOrder.setTransDt(DateUtils.parse(consumeTime, "yyyyMMddHHmmss"));
        //交易号
        mOrder.setTransNo(tradeNo);
        //分润金额
        Object profitAmt = param.get("profitAmt");
        // profitAmt is put into the map by merchantIncome, not sent by WeChat. For example, a
        // stored 500.0 becomes profitShareMoney 500.0; when the key is absent the field is left
        // unchanged.
        if (StringUtil.isNotEmpty(profitAmt)) {
            mOrder.setProfitShareMoney(Double.valueOf(profitAmt.toString()));
        }
        merchantOrderService.updateById(mOrder);
    }

    /**
     * Marks the income row for this order as dealt. Then, if the payer has a UserApp row with a
     * parent, it pays that parent an upgrade share and sets the payer's level.
     */
    private void merchantIncome(Map<String, Object> param) {
        String orderSn = (String) param.get("out_trade_no");
        MerchantIncome merchantIncome = new MerchantIncome();
        merchantIncome.setDealCode(orderSn);
        merchantIncome = merchantIncomeService.queryMerchantIncome(merchantIncome);

        merchantIncome.setDealStatus(1);
        merchantIncomeService.updateMerchantIncome(merchantIncome);

        //判断是否提成
        UserApp userApp = new UserApp();
        // getUserId is unboxed through longValue, so the income row has to carry a user id.
        userApp.setUserId(merchantIncome.getUserId().longValue());
        userApp = userAppService.queryUserApp(userApp);
        String content = "";
        if (userApp != null) {
            if (userApp.getParentId() != null) {
                UserApp userApp2 = new UserApp();
                userApp2.setUserId(userApp.getParentId());
                userApp2 = userAppService.queryUserApp(userApp2);
                String userName = "";
                UserInfo userInfo = new UserInfo();
                //查询用户信息
                userInfo.setId(userApp.getUserId());
                userInfo = userInfoService.queryUserInfo(userInfo);
                //vip会员充值金额根据配置参数获取
                String twoConfigValue = systemConfigService.querySystemConfigValue("twoUpVipAmount");
                String threeConfigValue = systemConfigService.querySystemConfigValue("threeUpVipAmount");
                //两个参数组成的格式为 999-500 999为升级vip2的金额  500为分润的金额
                userName = userInfo.getLoginName().substring(0, 11);
                //隐藏手机号中间4位
                userName = StringUtil.isHideMobile(userName);
                MerchantProfit profit = new MerchantProfit();
                profit.setUserId(userApp.getParentId());
                profit.setMerchantCode("M800202008254990744");
                profit.setMerchantName("示例商户");
                profit.setConsumeFee(merchantIncome.getDealFee());
                // The defaults apply when a config value is empty. A set value is split on -, so
                // 1999-800 gives amount 1999.0 and share 800.0; a value without - has no element
                // at index 1.
                Double twoVipAmountD = 999D;
                Double twoVipShapeAmtD = 500D;
                Double threeVipAmountD = 9999D;
                Double threeVipShapeAmtD = 5000D;
                if (StringUtil.isNotEmpty(twoConfigValue)) {
                    //999为升级vip2的金额  500为分润的金额
                    String twoVipAmount = twoConfigValue.split("-")[0];
                    String twoVipShapeAmount = twoConfigValue.split("-")[1];
                    twoVipAmountD = Double.valueOf(twoVipAmount);
                    twoVipShapeAmtD = Double.valueOf(twoVipShapeAmount);
                }
                if (StringUtil.isNotEmpty(threeConfigValue)) {
                    //9999为升级vip3的金额  5000为分润的金额
                    String threeVipAmount = threeConfigValue.split("-")[0];
                    String threeVipShapeAmount = threeConfigValue.split("-")[1];
                    threeVipAmountD = Double.valueOf(threeVipAmount);
                    threeVipShapeAmtD = Double.valueOf(threeVipShapeAmount);
                }
                // The fee has to equal the configured amount exactly under Double.equals. If both
                // levels share an amount, the v3 check wins because it runs second. If neither
                // matches, price and content stay unset, but the profit row and userApp are still
                // saved.
                if (twoVipAmountD.equals(merchantIncome.getDealFee())) {
                    profit.setPrice(twoVipShapeAmtD);
                    userApp.setLevel(2);
                    content = "您的直接推荐 " + userName + "付费升级v2,收益" + twoVipShapeAmtD + "元";
                }
                if (threeVipAmountD.equals(merchantIncome.getDealFee())) {
                    profit.setPrice(threeVipShapeAmtD);
                    userApp.setLevel(3);
                    content = "您的直接推荐 " + userName + "付费升级v3,收益" + threeVipShapeAmtD + "元";
                }
                profit.setType("4");
                profit.setCreateDt(new Date());
                profit.setOrderDt(merchantIncome.getCreateTime());
                profit.setStatus("1");
                profit.setOrderNumber(orderSn);
                merchantProfitService.saveMerchantProfit(profit);
                userAppService.updateById(userApp);
                //设置返回额的金额
                param.put("profitAmt", profit.getPrice());

                //使用UserId作为推送别名
                List<String> alias = new ArrayList<>();
                log.info("=========推送予userId======" + profit.getUserId() + "=========金额=======" + profit.getPrice());
                // The push alias is the parent's user id as a string.
                alias.add(profit.getUserId() + "");
                // The notice and push go out only when the parent has its own UserApp row; the
                // profit is saved either way.
                if (userApp2 != null) {
                    Notice notice = new Notice(0, 7, userApp2);
                    notice.setConrtent(content);
                    noticeService.saveNotice(notice);
                    generalPushUtil.sendAllPlatByAlias(alias, "升级分润通知", content, "0");
                }
            }
        }
    }

    @Override
    public void orderCallback(Map<String, Object> callbackData) {

    }


    /**
     * Setter injection for the services declared above; Spring calls these after constructing the
     * bean.
     */
    @Autowired
    public void setMerchantOrderService(MerchantOrderService merchantOrderService) {
        this.merchantOrderService = merchantOrderService;
    }

    @Autowired
    public void setMerchantIncomeService(MerchantIncomeService merchantIncomeService) {
        this.merchantIncomeService = merchantIncomeService;
    }

    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    public void setUserInfoService(UserInfoService userInfoService) {
        this.userInfoService = userInfoService;
    }

    @Autowired
    public void setSystemConfigService(SystemConfigService systemConfigService) {
        this.systemConfigService = systemConfigService;
    }

    @Autowired
    public void setMerchantProfitService(MerchantProfitService merchantProfitService) {
        this.merchantProfitService = merchantProfitService;
    }

    @Autowired
    public void setNoticeService(NoticeService noticeService) {
        this.noticeService = noticeService;
    }
}
