/*
 * Verifies signed onboarding callbacks and moves the merchant's channel-"4" status row to approved
 * or failed. The business fields arrive as a JSON string in bizResponseJson. A non-blank
 * merchantNo marks approval: wxCert is called, status "7" is saved and the audit result is
 * queried. Any other non-"wait" outcome saves status "2" with the message and notifies the
 * merchant's promoter user through a stored notice and a push. Rows already at "7" or "3" are
 * returned unchanged, so repeated callbacks do no further work.
 */
package cn.lorrilia.platform.task;

import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.channel.MerchantCertService;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.ys.YsService;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.Collections;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("ysMerAuditHandler")
public class YsMerAuditHandler extends BaseMerAuditHandler<YsMerAuditHandler> {

    private static final Logger log = LoggerFactory.getLogger(YsMerAuditHandler.class);

    @Autowired
    private GeneralPushUtil generalPushUtil;

    @Autowired
    @Lazy
    protected MerchantCertService ysCertService;
    @Autowired
    @Lazy
    protected MerchantAuditService ysAuditService;
    @Autowired
    @Lazy
    private YsService ysService;
    @Autowired
    @Lazy
    private NoticeService noticeService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public MerchantChannelStatus auditCallback(JSONObject auditResult) {
        log.info("=============回调参数=============");
        log.info(auditResult.toJSONString());


        try {
            // The signature check comes first; any exception from it ends processing with null
            // before anything is read or saved.
            ysAuditService.checkSign(auditResult);
        } catch (Exception e) {
            e.printStackTrace();
            log.info("=============进件回调参数验签异常=============");
            return null;
        }

        String bizRespStr = auditResult.getString("bizResponseJson");
        // bizResponseJson is itself a JSON string and has to be parsed separately; note that the
        // message key is read as "statusMeg".
        JSONObject bizResp = JSONObject.parseObject(bizRespStr);
        String status       = bizResp.getString("status");
        String statusMsg    = bizResp.getString("statusMeg");
        String outMerchantCode   = bizResp.getString("outMerchantNo");
        String merchantId   = bizResp.getString("merchantNo");

        // Without outMerchantNo no local row can be located, so the callback is only logged.
        if(StringUtils.isEmpty(outMerchantCode)){
            log.info("查询进件信息异常, {}", statusMsg);
            return null;
        }
        // The local merchant code is the first 19 characters of outMerchantNo; for example, a
        // 21-character value loses its last 2. A value shorter than 19 makes substring throw.
        String merchantCode = outMerchantCode.substring(0,19);
        // When no row exists for channel "4", a new one is built here and inserted later by
        // saveOrUpdate.
        MerchantChannelStatus channelStatus = mcsService.getByMerchantCodeWithChannel(merchantCode, "4");
        if(channelStatus == null){
            channelStatus = new MerchantChannelStatus();
            channelStatus.setMerchantCode(merchantCode);
        } else {
            // "7" is the status the approval path below saves, so a row already approved, or at
            // "3", is returned without changes.
            if(channelStatus.getStatus().equals("7")){
                return channelStatus;
            } else if(channelStatus.getStatus().equals("3")){
                return channelStatus;
            }
        }
        channelStatus.setThirdStatus(status);

        // 审核中
        if("wait".equals(status)){
            return null;
        }

        // 审核通过，获取商户号
        if(StringUtils.isNotBlank(merchantId)) {
            channelStatus.setMerchantId(merchantId);
            channelStatus.setStatus("7");

            // wxCert errors are logged and swallowed, so the approval is still saved.
            try{
                ysCertService.wxCert(merchantId, merchantCode);
            }catch (Exception e){
                log.debug("微信认证异常");
                e.printStackTrace();
            }

            // Saved before the result query; errors from merchantAuditResult are caught, so they
            // neither roll back nor undo this save.
            mcsService.saveOrUpdate(channelStatus);

            JSONObject param = new JSONObject();
            param.put("merchantCode", merchantCode);
            try {
                ysAuditService.merchantAuditResult(param);
            }catch (Exception e){
                e.printStackTrace();
                log.error("查询银盛进件信息异常: {}", merchantCode);
            }
            return channelStatus;
        }

        // 审核失败
        channelStatus.setStatus("2");
        channelStatus.setRemark(statusMsg);

        String pushMsg = "实时到账申请失败";
        // The reason is appended only when statusMsg is non-empty; otherwise the push carries the
        // bare text.
        if(StringUtils.isNotEmpty(statusMsg)) {
            pushMsg = pushMsg + ", 原因：" + statusMsg;
        }

        LambdaQueryWrapper<UserApp> qWrapper = new LambdaQueryWrapper<UserApp>()
                .eq(UserApp::getMerchantCode, merchantCode)
                .eq(UserApp::getUserType, "promoter");
        // The notice goes to the merchant's single "promoter" user; when there is none, the
        // failure is saved without any notice.
        UserApp userApp = userAppMapper.selectOne(qWrapper);
        if (userApp == null) {
            mcsService.saveOrUpdate(channelStatus);
            return null;
        }

        Notice notice = new Notice();
        // The same millisecond-based value serves as both the notice code and its unique key.
        String uniqueKey = "auditReq" + System.currentTimeMillis();
        notice.setNoticeCode(uniqueKey);
        notice.setUniqueKey(uniqueKey);
        notice.setCreateDt(new Date());
        notice.setConrtent(pushMsg);
        notice.setUserId(userApp.getUserId() + "");
        noticeService.saveMerAuthNotice(notice);

        // The push is addressed by alias, using the promoter's userId as a string.
        generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId() + ""), "商家审核通知", pushMsg, "1");
        mcsService.saveOrUpdate(channelStatus);

        // The failure paths return null, not the saved row; only the approved and already-final
        // paths return a record.
        return null;
    }

    @Override
    public void afterAudit(JSONObject auditResult) {
    }

}
