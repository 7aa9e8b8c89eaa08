/*
 * Sends push notifications through third-party push senders and, for alias-targeted sends, stores
 * the message through UserPushService. The alias methods call the JG sender for Android and the
 * Mob sender for iOS, then store the record. The broadcast methods fan out to the JG, Mob and
 * getui senders and store nothing. The charge, consume and cancel helpers build the notification
 * text and all go through sendAllPlatByAlias with extras "3". Every public send catches exceptions
 * and prints the stack trace, so callers never see a failure.
 */
package cn.lorrilia.platform.user.impl;

import cn.lorrilia.platform.user.UserPushService;
import cn.lorrilia.platform.util.GetuiPushUtil;
import cn.lorrilia.platform.util.IPush;
import cn.lorrilia.platform.util.JGPushUtil;
import cn.lorrilia.platform.util.MobPushUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralPushUtil implements IPush {
    
    public static final int PROD = 1;
    
    /**
     * The three sender singletons are fetched once when the class loads and are shared by every
     * instance of this bean.
     */
    private static JGPushUtil jgPushUtil = (JGPushUtil) JGPushUtil.getInstance();
    private static MobPushUtil mobPushUtil = (MobPushUtil) MobPushUtil.getInstance();
    private static GetuiPushUtil getuiPushUtil = (GetuiPushUtil) GetuiPushUtil.getInstance();
    
    @Autowired
    private UserPushService userPushService;

    /**
     * The record is stored only after the JG call returns; if JG throws, the catch skips
     * userPushService.push, so a failed send leaves no stored record.
     */
    public void sendAndroidByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam) {
        try {
            //极光推送
            jgPushUtil.sendAndroidByAlias(alias, notificationTitle, msgContent, extrasParam);
            //入库
            userPushService.push(alias,notificationTitle,msgContent,extrasParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendIOSByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam) {
        try {
            //mobpush
            mobPushUtil.sendIOSByAlias(alias, notificationTitle, msgContent, extrasParam);
            //入库
            userPushService.push(alias,notificationTitle,msgContent,extrasParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void sendAllPlatByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam) {
        try {
            //极光推送
            jgPushUtil.sendAndroidByAlias(alias, notificationTitle, msgContent, extrasParam);
            //mobpush
            mobPushUtil.sendIOSByAlias(alias, notificationTitle, msgContent, extrasParam);
            //入库
            userPushService.push(alias,notificationTitle,msgContent,extrasParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void sendIOSAll(String notificationTitle, String msgContent, String extrasParam) {
        try {
            //mobpush
            mobPushUtil.sendIOSAll(notificationTitle, msgContent, extrasParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Broadcasts through JG and then through the getui sender's sendIOSAll; a JG failure skips the
     * getui call.
     */
    public void sendAndroidAll(String notificationTitle, String msgContent, String extrasParam) {
        try {
            //极光推送
            jgPushUtil.sendAndroidAll(notificationTitle, msgContent, extrasParam);
            //getui
            getuiPushUtil.sendIOSAll(notificationTitle, msgContent, extrasParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Unlike the alias methods, broadcasts store no record; a failure in any sender skips the
     * senders after it.
     */
    public void sendAllPlatAll(String notificationTitle, String msgContent, String extrasParam) {
        try {
            //极光推送
            jgPushUtil.sendAndroidAll(notificationTitle, msgContent, extrasParam);
            //MobPush
            mobPushUtil.sendIOSAll(notificationTitle, msgContent, extrasParam);
            //getui
            getuiPushUtil.sendIOSAll(notificationTitle, msgContent, extrasParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Amounts are rounded half-up to two places and then lose trailing zeros, so 100 prints as
     * "100", 12.5 as "12.5" and 12.345 as "12.35".
     */
    public void sendAllPlatByUserIdChargeWithCoupon(List<String> alias,BigDecimal payMoney, BigDecimal coupon) {
        try {
            String content = "会员充值"
                    + payMoney.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
                    +"元";
            // A null or zero coupon leaves the text as just the recharge amount; otherwise the
            // bonus amount is appended in the same format.
            if(coupon != null && !BigDecimal.ZERO.equals(coupon.stripTrailingZeros())){
                content = content+"，赠送"+ coupon.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()+"元";
            }
            this.sendAllPlatByAlias(alias, "会员充值通知", content, "3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendAllPlatByUserIdConsumeWithCoupon(List<String> alias,BigDecimal payMoney, BigDecimal coupon) {
        try {
            String content = "会员消费"
                    + payMoney.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
                    +"元";
            // Same rule as the charge text, but the appended part reads as a cash-back amount.
            if(coupon != null && !BigDecimal.ZERO.equals(coupon.stripTrailingZeros())){
                content = content+"，返"+ coupon.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()+"元";
            }
            this.sendAllPlatByAlias(alias, "会员消费通知", content, "3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendAllPlatByUserIdCancel(List<String> alias,BigDecimal payMoney, BigDecimal coupon) {
        try {
            // Title and body are the same fixed text.
            this.sendAllPlatByAlias(alias, "订单取消支付","订单取消支付", "3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void main(String[] args) {
        List<String> alias = new ArrayList<String>();
        alias.add("7714");
        System.out.println("=========over========");
    }

}
