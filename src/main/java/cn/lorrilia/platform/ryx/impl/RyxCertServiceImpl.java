/*
 * Polls Ryx merchant info for a merchant's WeChat certification state and turns each change into a
 * saved apply order, an app push, a stored notice and, on approval, an SMS. wxCertResult hands off
 * to wxCertResultMain, which finds the merchant's channel-3 status row, reads merInId from its
 * extra JSON, looks up the promoter UserApp, calls ryxService.reqCommon and passes the reply to
 * resultProcess. resultProcess compares the reply with the newest apply order, sets the channel's
 * authorization flag when WeChat reports authorization, notifies by state and saves the order.
 * wxCertAuthStatus makes the same call but only updates the authorization flag. Collaborators come
 * in through setters, except generalPushUtil, which is field-injected.
 */
package cn.lorrilia.platform.ryx.impl;

import cn.lorrilia.platform.SubMerchantApplyOrderService;
import cn.lorrilia.platform.channel.MerchantCertService;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.RyxAccessResp;
import cn.lorrilia.platform.entity.SubMerchantApplyOrder;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantPluginService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.ryx.RyxService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.OssOperatUtil;
import cn.lorrilia.platform.util.RyxConfig;
import cn.lorrilia.platform.util.SendMsgUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("ryxCertService")
public class RyxCertServiceImpl implements MerchantCertService {

    private static final Logger log = LoggerFactory.getLogger(RyxCertServiceImpl.class);

    /**
     * Reads and updates MerchantChannelStatus rows; the extra JSON of a row supplies the merInId
     * that keys every Ryx query here.
     */
    private MerchantChannelStatusService mcsService;

    private MerchantPluginService merchantPluginService;

    /**
     * Stores SubMerchantApplyOrder rows; the newest one per merchant and channel is the baseline
     * that resultProcess compares each reply against.
     */
    private SubMerchantApplyOrderService merchantApplyOrderService;

    private RyxService ryxService;

    private NoticeService noticeService;

    private UserAppService userAppService;

    /**
     * Sends the SMS in the approval branch; a MsgException it throws is logged and not rethrown.
     */
    private SendMsgUtil sendMsgUtil;
    
    private MerchantBaseInfoService merchantBaseInfoService;
	
	@Autowired
	private GeneralPushUtil generalPushUtil;

    @Override
    public void wxCert(String merchantId, String merchantCode) {

    }

    @Override
    public void wxReCert(String merchantId, String merchantCode) {

    }

    /**
     * Runs the poll for the merchant and always returns null; wxApplyNo is not read, and the
     * outcome is written to the database rather than returned.
     */
    @Override
    public JSONObject wxCertResult(String merchantId, String wxApplyNo) {
        wxCertResultMain(merchantId);
        return null;
    }

    @Override
    public JSONObject wxCertCallback(JSONObject certResult) {
        return null;
    }

    @Override
    public void wxCertCancel(String merchantId, SubMerchantApplyOrder subMerchantApplyOrder) {

    }

    /**
     * A merchant with no channel-3 status row is skipped without any write. The UserApp looked up
     * is the one with userType promoter for the row's merchant code, and resultProcess uses its
     * merchant code and user id as the recipient.
     */
    private void wxCertResultMain(String merchantId) {
        MerchantChannelStatus existData = new MerchantChannelStatus();
        existData.setChannel(3);
        existData.setMerchantId(merchantId);
        existData = mcsService.getOne(new QueryWrapper<>(existData));
        if (existData == null) {
            return;
        }
        UserApp userApp = new UserApp();
        userApp.setMerchantCode(existData.getMerchantCode());
        userApp.setUserType("promoter");
        userApp = userAppService.queryUserApp(userApp);

        JSONObject extra = existData.getExtra();
        String merInId = extra.getString("merInId");
        Map<String, Object> map = new HashMap<>();
        map.put("merInId", merInId);
        // The parameter map holds only merInId; the access id, public key and merchant-info
        // endpoint all come from RyxConfig.
        RyxAccessResp resp = ryxService.reqCommon(map, null, RyxConfig.accessId, RyxConfig.accessPubKey, RyxConfig.merchantInfo);
        log.debug("解密出的商户信息===== \n{}", JSON.toJSONString(resp));

        resultProcess(userApp, 3, resp);
    }

    /**
     * A reply with no result object or no wxCertificationInfo ends processing with no write.
     * Otherwise the order saved at the end is either the newest existing order or a new one keyed
     * by channel and merchant code, so saveOrUpdate updates the first and inserts the second.
     */
    private void resultProcess(UserApp userApp, int channelId, RyxAccessResp resp) {
        JSONObject result = resp.getResult();
        if (result == null) {
            return;
        }
        JSONObject wxCertificationInfo = result.getJSONObject("wxCertificationInfo");
        if (wxCertificationInfo == null) {
            return;
        }

        SubMerchantApplyOrder subMerApplyOrder = new SubMerchantApplyOrder();
        subMerApplyOrder.setChannelId(channelId);
        subMerApplyOrder.setMerchantCode(userApp.getMerchantCode());
        // The entity acts as an equality filter on channelId and merchantCode, and last appends
        // limit 1 to the SQL so that getOne receives at most one row: the newest by createTime.
        QueryWrapper<SubMerchantApplyOrder> qW = new QueryWrapper<>(subMerApplyOrder)
                .orderByDesc("createTime").last("limit 1");
        SubMerchantApplyOrder existApplyOrder = merchantApplyOrderService.getOne(qW);
        // 申请状态
        String applymentState = wxCertificationInfo.getString("applymentState");
        // 驳回原因
        String rejectReason = wxCertificationInfo.getString("rejectReason");
        if (existApplyOrder != null) {
            subMerApplyOrder = existApplyOrder;
            // Matching status and reason mean this state was already handled, so return before any
            // push, notice or write; repeated polling does not notify again. A blank stored status
            // never matches, so such an order is processed on every call; a missing reason matches
            // a blank one.
            boolean isSameStatus = StringUtils.isNotBlank(subMerApplyOrder.getResultStatus())
                    && subMerApplyOrder.getResultStatus().equals(applymentState);
            boolean isSameReason = StringUtils.defaultString(subMerApplyOrder.getRemark()).equals(StringUtils.defaultString(rejectReason));
            if (isSameStatus && isSameReason) {
                return;
            }
        }
        // From here the order takes the reported state and reason, and every reply that reaches
        // this point also sets status 1 and sub-merchant type WX.
        subMerApplyOrder.setRemark(rejectReason);
        subMerApplyOrder.setSubMchType("WX");
        subMerApplyOrder.setStatus("1");
        subMerApplyOrder.setResultStatus(applymentState);
        String qrcodeData = wxCertificationInfo.getString("qrcodeData");
        String wxAuthorizationStatusName = wxCertificationInfo.getString("wxAuthorizationStatusName");
        // 授权状态更新
        if (Objects.equals("已授权", wxAuthorizationStatusName)) {
            LambdaUpdateWrapper<MerchantChannelStatus> uWrapper = Wrappers.lambdaUpdate();
            uWrapper.set(MerchantChannelStatus::getAuthorizationStatus, "1");
            uWrapper.eq(MerchantChannelStatus::getMerchantCode, userApp.getMerchantCode())
                    .eq(MerchantChannelStatus::getChannel, channelId);
            mcsService.update(uWrapper);
        }

        // 添加推送通知
        Notice notice = new Notice(1, 1, userApp);
        switch (subMerApplyOrder.getResultStatus()) {
            // Both of these states use the approval path. The base64 PNG QR code, with its data
            // URL prefix removed, is uploaded to OSS under a random UUID name, and the returned
            // path is stored on the order before the push, notice and SMS go out.
            case "审核通过":
            case "待确认联系信息":
                // 审核通过
                // 保存微信识别码信息
                qrcodeData = qrcodeData.replace("data:image/png;base64,", "");
                byte[] decode = Base64.getDecoder().decode(qrcodeData);
                ByteArrayInputStream bais = new ByteArrayInputStream(decode);
                String path = OssOperatUtil.upload(bais, UUID.randomUUID().toString(), "png");
                subMerApplyOrder.setInfoQrcode(path);
                // For channel 3 the wording is plain; for any other channel id, 插件 (plugin) is
                // inserted before 微信 (WeChat).
                String content = "请商户进行" + (channelId == 3 ? "" : "插件") + "微信实名认证，短信将发送至商户联系人手机号，已认证可忽略";
                generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId().toString()), "商户微信认证通知", content, "1");
                notice.setConrtent(content);
                noticeService.saveNotice(notice);
                // 发送短信
                QueryWrapper<MerchantBaseInfo> queryWrapper = new QueryWrapper<>();
                queryWrapper.eq("userId", userApp.getUserId());
                MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getOne(queryWrapper);
                try {
                    // The SMS goes to the contact mobile of the MerchantBaseInfo that belongs to
                    // the app user. The second argument is the merchant code plus ?i= and the
                    // channel id, for example M001?i=3. Because the failure is caught, the order
                    // is still saved.
                    sendMsgUtil.verifyMsg(merchantBaseInfo.getContactMobile(), userApp.getMerchantCode() + "?i=" + channelId);
                } catch (MsgException e) {
                	log.error(e.getMessage());
                }
                break;
            // Rejected and not-submitted both use the rejection template; ## is replaced with the
            // stored reason, or with an empty string when there is none.
            case "审核驳回":
            case "未提交":
                // 审核驳回
                String pushMsg = "您好！您的商户微信认证因“##”被驳回，请联系示例收银客服修改资料并重新审核";
                pushMsg = pushMsg.replace("##", StringUtils.defaultString(subMerApplyOrder.getRemark()));
                generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId().toString()), "商户微信认证通知", pushMsg, "1");
                notice.setConrtent(pushMsg);
                noticeService.saveNotice(notice);
                break;
            // Under review, the remark itself is pushed and saved as the notice content.
            case "审核中":
                generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId().toString()), "商户微信认证通知", subMerApplyOrder.getRemark(), "1");
                notice.setConrtent(subMerApplyOrder.getRemark());
                noticeService.saveNotice(notice);
                break;
        }
        // Runs after every branch, so the stored state and reason become the baseline that makes
        // the next identical reply return early.
        merchantApplyOrderService.saveOrUpdate(subMerApplyOrder);
    }

    @Override
    public void wxCertAuthStatus(String merchantId) {
        MerchantChannelStatus mcs = new MerchantChannelStatus();
        mcs.setMerchantId(merchantId);
        mcs = mcsService.getOne(Wrappers.query(mcs).last("limit 1"));
        JSONObject extra = mcs.getExtra();
        String merInId = extra.getString("merInId");
        Map<String, Object> map = new HashMap<>();
        map.put("merInId", merInId);
        RyxAccessResp merchantInfo = ryxService.reqCommon(map, null, RyxConfig.accessId, RyxConfig.accessPubKey, RyxConfig.merchantInfo);
        log.debug("解密出的商户信息=====");
        log.debug(JSON.toJSONString(merchantInfo));
        JSONObject result = merchantInfo.getResult();
        if (result == null) {
            return;
        }
        JSONObject wxCertificationInfo = result.getJSONObject("wxCertificationInfo");
        if (wxCertificationInfo == null) {
            return;
        }
        String wxAuthorizationStatusName = wxCertificationInfo.getString("wxAuthorizationStatusName");
        if ("已授权".equals(wxAuthorizationStatusName)) {
            LambdaUpdateWrapper<MerchantChannelStatus> uWrapper = Wrappers.lambdaUpdate();
            uWrapper.set(MerchantChannelStatus::getAuthorizationStatus, "1");
            uWrapper.eq(MerchantChannelStatus::getId, mcs.getId());
            mcsService.update(uWrapper);
        }
    }

    @Autowired
    public void setMcsService(MerchantChannelStatusService mcsService) {
        this.mcsService = mcsService;
    }

    @Autowired
    public void setMerchantPluginService(MerchantPluginService merchantPluginService) {
        this.merchantPluginService = merchantPluginService;
    }

    @Autowired
    public void setMerchantApplyOrderService(SubMerchantApplyOrderService merchantApplyOrderService) {
        this.merchantApplyOrderService = merchantApplyOrderService;
    }

    @Autowired
    public void setRyxService(RyxService ryxService) {
        this.ryxService = ryxService;
    }

    @Autowired
    public void setNoticeService(NoticeService noticeService) {
        this.noticeService = noticeService;
    }

    @Autowired
    @Lazy
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    public void setSendMsgUtil(SendMsgUtil sendMsgUtil) {
        this.sendMsgUtil = sendMsgUtil;
    }

    @Autowired
    public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
        this.merchantBaseInfoService = merchantBaseInfoService;
    }
}
