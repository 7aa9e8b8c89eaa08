/*
 * Sends push notifications through GeneralPushUtil. A per-user push picks one of four fixed
 * messages by type. A per-store push resolves the store's promoter user and hands off to the
 * per-user push. A broadcast reaches all devices, and each broadcast is recorded as a PushAll row;
 * the rows for the current day cap how many broadcasts can be sent.
 */
package cn.lorrilia.platform.impl;

import cn.lorrilia.platform.PushService;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.PushAll;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.PushAllMapper;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 推送服务
 */
@Service
public class PushServiceImpl extends ServiceImpl<PushAllMapper, PushAll> implements PushService {

    /**
     * Most broadcasts pushAll permits per calendar day.
     */
    public static final int MAX_BROADCAST_COUNT = 5;
    private MerchantStoreService merchantStoreService;
    private UserAppService userAppService;

    @Autowired
    private GeneralPushUtil generalPushUtil;

    @Override
    public void pushMsg(String userId, String type) {
        // The user id string is used as the push alias.
        List<String> alias = new ArrayList<>();
        alias.add(userId);
        // Unknown types send nothing; a null type throws NullPointerException from the string
        // switch.
        switch (type) {
            case "1":
                generalPushUtil.sendAllPlatByAlias(alias, "收银呗", "收银呗线上店订单来了请及时处理", "3");
                break;
            case "2":
                generalPushUtil.sendAllPlatByAlias(alias, "收银呗", "您有一笔催单请及时处理", "3");
                break;
            case "3":
                generalPushUtil.sendAllPlatByAlias(alias, "收银呗", "您有一个新的呼叫服务请及时处理", "3");
                break;
            case "4":
                // Refund notices pass 2 as the last argument, where the other three types pass 3.
                generalPushUtil.sendAllPlatByAlias(alias, "收银呗", "您有一笔未接单的线上店订单，客户已申请退款。", "2");
                break;
            default:
                break;
        }
    }

    /**
     * 推送消息  推送收银员
     * @param storeId 店铺id
     * @param type 消息类型1 有新线上店订单、2 有催单、3 有新呼叫服务、4 退款申请
     */
    @Override
    public void pushMsg(Integer storeId, String type) {
        MerchantStore merchantStore = new MerchantStore();
        merchantStore.setId(storeId);
        merchantStore = merchantStoreService.queryMerchantStore(merchantStore);
        if (merchantStore == null) {
            throw new MsgException("未找到对应店铺");
        }
        // The store's merchant code together with user type promoter identifies the user to
        // notify; a missing store or user throws before any push.
        UserApp userApp = new UserApp().setMerchantCode(merchantStore.getMerchantCode());
        userApp.setUserType("promoter");
        userApp = userAppService.queryUserApp(userApp);
        if (userApp == null) {
            throw new MsgException("未找到对应用户");
        }
        // Hands off to the per-user push with the numeric user id in its string form.
        pushMsg(userApp.getUserId() + "", type);
    }

    @Override
    public void pushAll(String title, String msg) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(new Date());
        QueryWrapper<PushAll> qWrapper = new QueryWrapper<>();
        // Matches rows whose createTime text starts with today's yyyy-MM-dd date in the JVM
        // default time zone.
        qWrapper.likeRight("createTime", currentDate);
        Integer count = baseMapper.selectCount(qWrapper);
        // With five rows already dated today, the next call throws and nothing is saved or sent.
        if (count >= MAX_BROADCAST_COUNT) {
            throw new MsgException("当天发送广播次数已经达到最大次数" + MAX_BROADCAST_COUNT + "次");
        }
        PushAll entity = new PushAll();
        entity.setTitle(title);
        entity.setContent(msg);
        // The record is saved before sending and counts toward the daily limit.
        save(entity);

        generalPushUtil.sendAllPlatAll(title, msg, "1");
    }

    @Autowired
    public void setMerchantStoreService(MerchantStoreService merchantStoreService) {
        this.merchantStoreService = merchantStoreService;
    }

    @Lazy
    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }
}
