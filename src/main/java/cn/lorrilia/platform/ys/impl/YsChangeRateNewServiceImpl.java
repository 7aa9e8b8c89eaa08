/*
 * Handles rate-change requests for channel "4". process does not contact the channel; it only
 * saves a Notification with status "1" that reports the user's request. getDefaultRate supplies
 * the starting rates for this channel.
 */
package cn.lorrilia.platform.ys.impl;

import cn.lorrilia.platform.channel.BaseMchChannelRateNewService;
import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.entity.Notification;
import cn.lorrilia.platform.notification.NotificationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("ysChangeRateNewService")
public class YsChangeRateNewServiceImpl extends BaseMchChannelRateNewService {

    @Autowired
    private NotificationService notificationService;

    @Override
    public void process(String userId, MerchantRateNew merchantRate) {
        Notification notification = new Notification();
        notification.setTitle("D0费率修改申请");
        notification.setStatus("1");
        // For userId "1001" the content reads "用户1001, 申请修改费率".
        notification.setContent("用户" + userId +", 申请修改费率");
        notificationService.save(notification);
    }

    @Override
    public String getChannelId() {
        return "4";
    }

    @Override
    public MerchantRateNew getDefaultRate() {
        // All four rates get the same value 38, and the numeric channel 4 matches the string "4"
        // returned by getChannelId.
        MerchantRateNew rateNew = new MerchantRateNew();
        rateNew.setChannel(4);
        rateNew.setWxRate(38);
        rateNew.setAliRate(38);
        rateNew.setBankRate(38);
        rateNew.setBankRateLarge(38);
        return rateNew;
    }
}
