/*
 * Handles 随行付 settlement callbacks. dealCallbackData verifies the payload signature through
 * SxfService and stores the raw JSON as a CallbackData row. saveData then maps the payload into a
 * MakeMoney record. It resolves the merchant by walking mno to MerchantChannelStatus, its merchant
 * code to the promoter UserApp, and that user's account to a bank card whose holder name is
 * masked. The record is saved through the inherited save, and a push via GeneralPushUtil follows
 * only for successful settlements.
 */
package cn.lorrilia.platform.sxf;

import cn.lorrilia.platform.CallbackDataService;
import cn.lorrilia.platform.channel.BaseMakeMoneyService;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.CallbackData;
import cn.lorrilia.platform.entity.MakeMoney;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.BackDataErrorException;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.service.UnknownExceptionService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.DateUtils;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc 随行付赚钱宝
 */
@Service("sxfMakeMoneyService")
@RequiredArgsConstructor
public class SxfMakeMoneyServiceImpl extends BaseMakeMoneyService {
    private final SxfService sxfService;

    private final CallbackDataService callbackDataService;

    private final UserAppService userAppService;

    private final MerchantChannelStatusService merchantChannelStatusService;

    private final AccountService accountService;

    private final UnknownExceptionService unknownExceptionService;

    private final MerchantBaseInfoService merchantBaseInfoService;

    @Autowired
    private GeneralPushUtil generalPushUtil;

    @Override
    public void dealCallbackData(JSONObject data) {
        boolean sign;
        // An exception while verifying and a false result both end in the same
        // BackDataErrorException, so the caller cannot tell them apart.
        try {
            sign = sxfService.checkSign(data);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BackDataErrorException("随行付结算信息验签失败");
        }
        if (!sign) {
            throw new BackDataErrorException("随行付结算信息验签失败");
        }
        // Only signature failures reach the caller; any exception from storing or mapping below is
        // printed and swallowed, so the callback otherwise returns normally.
        try {
            // The raw payload is saved before it is mapped, so it is recorded even when saveData
            // throws afterwards.
            CallbackData callbackData = new CallbackData().setOrigin(data.toString());
            callbackData.setTable("tb_pluss_make_money");
            callbackDataService.save(callbackData);
            saveData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void saveData(JSONObject data) {
        MakeMoney makeMoney = new MakeMoney();
        makeMoney.setChannelId("1");
        makeMoney.setBillId(data.getString("serialNo"));
        makeMoney.setMerchantId(data.getString("mno"));
        // The amount string is stored multiplied by 100 as a double, e.g. "12.34" gives 1234.0; a
        // missing amount makes new BigDecimal throw here.
        makeMoney.setRealAmount(new BigDecimal(data.getString("amount")).multiply(BigDecimal.valueOf(100)).doubleValue());
        makeMoney.setPlanAmount(makeMoney.getRealAmount());
        //挂起金额默认赋值为0
        makeMoney.setSuspendAmount(0D);
        String settleStatus = data.getString("settleStatus");
        makeMoney.setThirdStatus(settleStatus);

        // This holder name is provisional: it is overwritten further down by the masked holder of
        // the user's bound card.
        makeMoney.setBankHolder(data.getString("settleAccountNm"));
        makeMoney.setBankAccount(data.getString("settleBnkNo"));
        // A null settleStatus makes this switch throw NullPointerException, and any code other
        // than S, P, F or R leaves state unset.
        switch (settleStatus) {
            case "S": {
                makeMoney.setState("1");
                String settleTimeStr = data.getString("settleTime");
                // Settle time is only present and parsed for S, turning yyyyMMddHHmmss into
                // yyyy-MM-dd HH:mm:ss.
                Date settleTime = DateUtils.parse(settleTimeStr, "yyyyMMddHHmmss");
                makeMoney.setBankretTime(DateUtils.formatDateDefault(settleTime, "yyyy-MM-dd HH:mm:ss"));
                break;
            }
            case "P": {
                makeMoney.setState("0");
                break;
            }
            case "F":
                makeMoney.setState("-1");
                break;
            case "R": {
                makeMoney.setState("2");
                break;
            }
        }
        MerchantChannelStatus merchantChannelStatus = new MerchantChannelStatus().setMerchantId(makeMoney.getMerchantId());
        // Matched by merchantId alone, with no channel filter.
        merchantChannelStatus = merchantChannelStatusService.getOne(new QueryWrapper<>(merchantChannelStatus));
        if (merchantChannelStatus == null) {
            throw new MsgException("无法找到对应商户");
        }

        // The channel row's merchant code leads to the promoter-type UserApp, whose user id keys
        // the account lookup, the store lookup and the push.
        UserApp userApp = new UserApp().setMerchantCode(merchantChannelStatus.getMerchantCode()).setUserType("promoter");
        userApp = userAppService.queryUserApp(userApp);
        if (userApp == null) {
            throw new MsgException("无法找到对应商户");
        }
        AccountDTO account = accountService.getAccount(userApp.getUserId() + "");
        BankCard bankCard = account.getBankCard();
        // A missing card is logged with the user id through unknownExceptionService, while the
        // thrown message omits it; no MakeMoney row has been saved at this point.
        if (bankCard == null) {
            String msg = "用户【" + userApp.getUserId() + "】未找到结算卡信息";
            BackDataErrorException backDataErrorException = new BackDataErrorException(msg);
            unknownExceptionService.save(backDataErrorException);
            throw new MsgException("未找到商户对应的结算银行卡信息");
        }
        makeMoney.setBankHolder(hiddenBankCertName(bankCard.getBankHolder()));
        String settleDt = data.getString("settleDt");
        // Settle date arrives as yyyyMMdd and the push time stamp as yyyyMMddHHmmss; both are
        // stored reformatted as strings.
        Date settleDate = DateUtils.parse(settleDt, "yyyyMMdd");
        makeMoney.setSettDate(DateUtils.formatDateDefault(settleDate, "yyyy-MM-dd"));

        String timeStamp = data.getString("timeStamp");
        Date createTime = DateUtils.parse(timeStamp, "yyyyMMddHHmmss");
        makeMoney.setCreateTime(DateUtils.formatDateDefault(createTime, "yyyy-MM-dd HH:mm:ss"));
        makeMoney.setFailReason(data.getString("refReason"));
        //天结算
        makeMoney.setSettType("D1");
        // Saved for every status, but only S goes on to the notification below.
        save(makeMoney);
        if (!"S".equals(settleStatus)) {
            return;
        }
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByUserId(userApp.getUserId() + "");
        List<String> userIds = Collections.singletonList(userApp.getUserId() + "");
        String title = "自动提现成功";
        // Divides the stored value back by 100 for display, e.g. 1234.0 shows as 12.34.
        String content = "到账金额" + makeMoney.getRealAmount() / 100 + "元，提现门店【" + merchantBaseInfo.getAlias() + "】";
        generalPushUtil.sendAllPlatByAlias(userIds, title, content, "1");
    }


    /**
     * @param bankCertName 银行卡户名
     */
    private static String hiddenBankCertName(String bankCertName) {
        // Keeps every character except the first, e.g. "张三" becomes "*三"; a name of length 0 or 1
        // becomes a single "*".
        if (bankCertName.length() <= 1) {
            return "*";
        }
        return "*" + bankCertName.substring(1);
    }
}
