/*
 * Handles a merchant's request to activate a plugin and the back-office rejection, keeping one
 * MerchantPlugin row per user. A request needs merchant info, a photoType "11" image and valid
 * channel data. It is refused when the row is at "1" or "3", reuses the row at "0" or "2", and
 * sets it to "1". Both the request and the rejection save a Notice, push to all platforms using
 * the user id as alias, and send a WeChat alert. getInfo combines the plugin row, a channel-3 flag
 * and an activation code built from the plugin's extra JSON.
 */
package cn.lorrilia.platform.merchant.impl;

import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.MerchantPlugin;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantPluginMapper;
import cn.lorrilia.platform.merchant.MerchantPluginService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantImage.MerchantImageService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.wx.WxTalkService;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 商户插件安装 服务实现类
 * </p>
 *
 */
@Service
public class MerchantPluginServiceImpl extends ServiceImpl<MerchantPluginMapper, MerchantPlugin> implements MerchantPluginService {

    private UserAppService userAppService;
    private MerchantChannelStatusService channelStatusService;
    private NoticeService noticeService;
    private MerchantImageService merchantImageService;
    private WxTalkService wxTalkService;
    /**
     * Field-injected, unlike the other dependencies, which arrive through setters.
     */
    @Autowired
    private GeneralPushUtil generalPushUtil;

    /**
     * 插件申请
     *
     * @param userId 会员id
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void reqAudit(String userId) {
        // 查询用户信息
        UserApp userApp = new UserApp();
        // The id must be numeric for Long.parseLong, and it must also fit an int for the
        // Integer.parseInt lookup below.
        userApp.setUserId(Long.parseLong(userId));
        userApp = userAppService.queryUserApp(userApp);
        MsgException.checkBlank(userApp.getMerchantCode(), "请完善经营信息");
        QueryWrapper<MerchantImage> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("merchantCode", userApp.getMerchantCode());
        // At least one image of photoType "11" must exist, otherwise the request fails with a
        // FORBIDDEN result code.
        queryWrapper.in("photoType", "11");
        List<MerchantImage> list = merchantImageService.list(queryWrapper);
        if (list.isEmpty()) {
            throw new MsgException(ResultCode.FORBIDDEN, "缺少手持身份证图片", null);
        }
        MerchantChannelStatus merchantChannelStatus = channelStatusService.getValidData(userApp.getMerchantCode());
        MsgException.checkNull(merchantChannelStatus, "请先注册为商户之后再进行该操作");

        MerchantPlugin merchantPlugin = new MerchantPlugin();
        merchantPlugin.setUserId(Integer.parseInt(userId));
        MerchantPlugin existData = getOne(new QueryWrapper<>(merchantPlugin));
        if (existData != null) {
            // Statuses "1" and "3" refuse the request, while "0" and "2" reuse the stored row so
            // the save updates it. With no row or any other status, a new row holding only userId
            // is inserted.
            switch (existData.getStatus()) {
                case "1":
                    throw new MsgException("该商户插件正在审核中，请勿重复操作");
                case "2":
                case "0":
                    merchantPlugin = existData;
                    break;
                case "3":
                    throw new MsgException("插件已激活，请勿重复操作");
            }
        }
        // Every accepted request ends at status "1" with thirdStatus "-100" and the pending
        // remark.
        merchantPlugin.setStatus("1");
        merchantPlugin.setThirdStatus("-100");
        merchantPlugin.setRemark("待后台审核");
        // saveOrUpdate inserts when the object has no id and updates the reused row otherwise.
        saveOrUpdate(merchantPlugin);

        String pushMsg = "商家插件审核已提交，将会在一个工作日内给出审核结果";
        Notice notice = new Notice(1, 1, userApp);
        // The millisecond timestamp gives the notice its code and unique key, and both get the
        // same value.
        String uniqueKey = "auditReq" + System.currentTimeMillis();
        notice.setNoticeCode(uniqueKey);
        notice.setUniqueKey(uniqueKey);
        notice.setCreateDt(new Date());
        notice.setConrtent(pushMsg);
        noticeService.saveNotice(notice);
        // Because the method rolls back on any exception, a failure while saving the notice,
        // pushing or sending the WeChat alert also undoes the status change above.
        generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId() + ""),
                "商家审核通知", pushMsg, "1");
        wxTalkService.sendPluginAuditAlert((userApp.getUserId() + ""));
    }

    /**
     * 审核通过
     *
     * @param userId 会员id
     */
    @Override
    public void audit(String userId) {

    }

    /**
     * 审核驳回
     *
     * @param userId 会员id
     */
    @Override
    public void refuse(String userId, String errMsg) {
        // A reason is required; the user's row is set to "0" whatever status it held, with the
        // reason as remark.
        MsgException.checkBlank(errMsg, "请补充驳回原因");
        MerchantPlugin merchantPlugin = new MerchantPlugin();
        merchantPlugin.setUserId(Integer.parseInt(userId));
        merchantPlugin = getOne(new QueryWrapper<>(merchantPlugin));
        MsgException.checkNull(merchantPlugin, "暂无商户进件申请记录");
        merchantPlugin.setStatus("0");
        merchantPlugin.setUpdateTime(new Date());
        merchantPlugin.setRemark(errMsg);
        updateById(merchantPlugin);
        UserApp userApp = new UserApp().setUserId(Long.parseLong(userId));
        userApp = userAppService.queryUserApp(userApp);
        Notice notice = new Notice(1, 1, userApp);
        // Two separate currentTimeMillis calls, so noticeCode and uniqueKey can differ by a
        // millisecond.
        notice.setNoticeCode(System.currentTimeMillis() + "");
        notice.setUniqueKey(System.currentTimeMillis() + "");
        notice.setCreateDt(new Date());
        notice.setConrtent("商户插件进件驳回, " + errMsg);
        noticeService.saveNotice(notice);
        // The push body is the bare reason, while the stored notice prefixes it with the rejection
        // text.
        generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId() + ""),
                "收银呗审核通知", errMsg, "1");
        wxTalkService.sendPluginAuditResultAlert((userApp.getUserId() + ""));
    }

    /**
     * 插件信息及激活码
     *
     * @param userId 会员id
     */
    @Override
    public Map<String, Object> getInfo(String userId) {
        Map<String, Object> map = new HashMap<>();
        MerchantPlugin pluginInfo = getPluginInfo(userId);
        UserApp userApp = new UserApp().setUserId(Long.parseLong(userId));
        userApp = userAppService.queryUserApp(userApp);
        if (StringUtils.isEmpty(userApp.getMerchantCode())) {
            throw new MsgException("缺少商户信息");
        }
        // The channel record is fetched for channel 3, and its channel is checked again before the
        // flag is set.
        MerchantChannelStatus channelStatus = channelStatusService.getByMerchantCode(userApp.getMerchantCode(), 3);
        map.put("pluginInfo", pluginInfo);
        boolean status = channelStatus != null && new Integer(3).equals(channelStatus.getChannel());
        QueryWrapper<MerchantImage> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("merchantCode", userApp.getMerchantCode());
        queryWrapper.in("photoType", "11", "101","102");
        List<MerchantImage> list = merchantImageService.list(queryWrapper);
        // ryxStatus is true only with a channel-3 record and fewer than three images among types
        // "11", "101" and "102". For example, two images give true and three give false;
        // duplicates of one type also count.
        map.put("ryxStatus", status && (list.size() < 3));
        if (pluginInfo != null) {
            JSONObject extra = pluginInfo.getExtra();
            if (extra != null) {
                String posMerId = extra.getString("posMerId");
                String termCodeList = extra.getString("termList");
                if (termCodeList != null) {
                    // The activation code joins posMerId with the first terminal in the comma
                    // list, e.g. posMerId "M1" and termList "T9,T10" give "M1T9".
                    String[] split = termCodeList.split(",");
                    map.put("activationCode", posMerId + split[0]);
                }
                // rate is returned as the fixed string "30" whenever extra is present, whether or
                // not termList is.
                map.put("rate", "30");
            }
        }
        return map;
    }

    /**
     * Setter injection; the service fields stay null until Spring calls these.
     */
    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    public void setChannelStatusService(MerchantChannelStatusService channelStatusService) {
        this.channelStatusService = channelStatusService;
    }

    @Autowired
    public void setNoticeService(NoticeService noticeService) {
        this.noticeService = noticeService;
    }

    @Autowired
    public void setMerchantImageService(MerchantImageService merchantImageService) {
        this.merchantImageService = merchantImageService;
    }

    @Autowired
    public void setWxTalkService(WxTalkService wxTalkService) {
        this.wxTalkService = wxTalkService;
    }

}
