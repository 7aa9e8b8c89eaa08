/*
 * Sends an Android and iOS notification to a set of user IDs: each push overload passes the IDs as
 * a Long array to UserPushIdService to get Getui client IDs, then hands those with the title,
 * content and extras to the GetuiPushUtil singleton.
 */
package cn.lorrilia.platform.user.impl;

import cn.lorrilia.platform.user.UserPushIdService;
import cn.lorrilia.platform.user.UserPushService;
import cn.lorrilia.platform.util.GetuiPushUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户推送
 */
@Service
public class UserPushServiceImpl implements UserPushService {

    @Autowired
    private UserPushIdService userPushIdService;

    @Override
    public void push(String notificationTitle, String msgContent, String extrasParam, Long... alias) {
        List<String> cidList = userPushIdService.getGetuiCidListByUserIds(alias);

        // 发送安卓IOS通知
        GetuiPushUtil.getInstance().sendAllPlatByAlias(cidList, notificationTitle, msgContent, extrasParam);
    }

    @Override
    public void push(String notificationTitle, String msgContent, String extrasParam, List<Long> alias) {
        // Copies the list into an array because the lookup is called with Long values; an empty
        // list gives an empty array and the send below still runs.
        Long[] aliasArr = new Long[alias.size()];
        for (int i = 0; i < alias.size(); i++) {
            aliasArr[i] = alias.get(i);
        }
        List<String> cidList = userPushIdService.getGetuiCidListByUserIds(aliasArr);

        // 发送安卓IOS通知
        GetuiPushUtil.getInstance().sendAllPlatByAlias(cidList, notificationTitle, msgContent, extrasParam);
    }

    @Override
    public void push(List<String> alias, String notificationTitle, String msgContent, String extrasParam) {
        Long[] aliasArr = new Long[alias.size()];
        for (int i = 0; i < alias.size(); i++) {
            // Long.parseLong throws NumberFormatException on any entry that is not a decimal
            // number, null included, so one bad ID stops the whole push before anything is sent.
            aliasArr[i] = Long.parseLong(alias.get(i));
        }
        List<String> cidList = userPushIdService.getGetuiCidListByUserIds(aliasArr);
        // Unlike the other two overloads, this one skips the send when no client IDs were found.
        if (!cidList.isEmpty()) {
            // 发送安卓IOS通知
            GetuiPushUtil.getInstance().sendAllPlatByAlias(cidList, notificationTitle, msgContent, extrasParam);
        }
    }
}
