/*
 * Processes merchant onboarding audit results for channel 4. merchantAuditResult finds the
 * merchant's channel status and queries the audit result using the stored outMerchantNo, then
 * takes one of three paths. It leaves a waiting result alone, records an approval with the
 * returned merchant number and sub-merchant ids, or records a rejection and notifies the promoter.
 * Audit callbacks go to the injected handler, and checkSign rejects data that is missing or fails
 * verification.
 */
package cn.lorrilia.platform.ys.impl;

import cn.lorrilia.platform.channel.MerchantCertService;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.SubMerchant;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.subMerchant.SubMerchantService;
import cn.lorrilia.platform.task.IMerAuditHandler;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.ys.YsConfig;
import cn.lorrilia.platform.ys.YsService;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;

public abstract class AbYsAuditResultService extends AbYsImgUploadService {

    private static final Logger log = LoggerFactory.getLogger(AbYsAuditResultService.class);
    @Autowired
    protected IMerAuditHandler ysMerAuditHandler;  // 进件审核回调接口

    @Autowired
    protected MerchantBaseInfoService merchantBaseInfoService;
    /**
     * Both this and channelStatusService have the same type: lookups go through
     * channelStatusService, and saves go through mcsService.
     */
    @Autowired
    protected MerchantChannelStatusService mcsService;

    @Autowired
    protected MerchantCertService ysCertService;

    @Autowired
    protected YsService ysService;

    @Autowired
    protected MerchantChannelStatusService channelStatusService;

    @Autowired
    protected NoticeService noticeService;

    @Resource
    protected UserAppMapper userAppMapper;
    @Autowired
    protected SubMerchantService smService;

    @Autowired
    private GeneralPushUtil generalPushUtil;

    @Override
    public JSONObject merchantAuditResult(Map<String, Object> stringObjectMap) throws Exception {
        // A missing key gives null here, and a non-String value throws ClassCastException.
        String merchantCode = ((String) stringObjectMap.get("merchantCode"));
        LambdaQueryWrapper<MerchantChannelStatus> qWrapper = new LambdaQueryWrapper<MerchantChannelStatus>()
                .eq(MerchantChannelStatus::getChannel, 4)
                .eq(MerchantChannelStatus::getMerchantCode, merchantCode);
        MerchantChannelStatus mcs = channelStatusService.getOne(qWrapper);
        // A null return means there is nothing to process: either no channel 4 row exists, or it
        // has no extra data.
        if (mcs == null) {
            return null;
        }
        JSONObject extra = mcs.getExtra();
        if (extra== null) {
            return null;
        }
        String outMerchantCode =  extra.getString("outMerchantNo");

        JSONObject bizReqJson = new JSONObject();
        bizReqJson.put("outMerchantNo", outMerchantCode);
        // The remote query runs before the outMerchantNo emptiness check below, so it is sent even
        // when that value is empty.
        JSONObject auditResult = ysService.requestApiCommon(YsConfig.MER_RESULT, bizReqJson, YsService.TYPE_AUDIT);
        String status = auditResult.getString("status");
        String statusMsg = auditResult.getString("statusMeg");
        String merchantId = auditResult.getString("merchantNo");

        // An empty stored outMerchantNo ends processing here, before mcs is changed or saved.
        if (StringUtils.isEmpty(outMerchantCode)) {
            log.error("查询进件信息异常, {}", statusMsg);
            return null;
        }

        // For "wait" the method returns before any save, so this status is only persisted on the
        // approve and reject paths.
        mcs.setThirdStatus(status);
        if ("wait".equals(status)) {
            return null;
        } else if (StringUtils.isNotBlank(merchantId)) {
            mcs.setMerchantId(merchantId);
            mcs.setStatus("7");
            // A failure in the WeChat certification step is logged and swallowed, so the approval
            // is still saved below.
            try {
                ysCertService.wxCert(merchantId, merchantCode);
            } catch (Exception e) {
                log.debug("微信认证异常");
                e.printStackTrace();
            }
            mcsService.saveOrUpdate(mcs);

            String wxMerchantNo = auditResult.getString("wxMerchantNo");
            String zfbMerchantNo = auditResult.getString("zfbMerchantNo");
            if(StringUtils.isNotEmpty(wxMerchantNo)) {
                // The ids arrive comma-separated, so "a,b" creates two rows; split also drops
                // trailing empty entries, so "a," yields one. Each save is tried on its own. A
                // duplicate key is only logged, which lets repeated queries re-run without
                // failing, and any other error skips just that id.
                String[] wxMerchNos = wxMerchantNo.split(",");
                for(String wxMerchNo: wxMerchNos) {
                    try {
                        SubMerchant subMerchant = new SubMerchant();
                        subMerchant.setMerchantId(merchantId);
                        subMerchant.setSubMchId(wxMerchNo);
                        subMerchant.setSubMchType("WX");
                        subMerchant.setRemark(statusMsg);
                        subMerchant.setChannelTypeId("4");
                        smService.save(subMerchant);
                    } catch (DuplicateKeyException e) {
                        log.warn("相同的微信子商户号, 不需要重复保存");
                    } catch (Exception e) {
                        e.printStackTrace();
                        log.warn("保存微信子商户号错误");
                    }
                }
            }
            if(StringUtils.isNotEmpty(zfbMerchantNo)) {
                // This handles Alipay ids the same way as the WeChat ids above, with type "ZFB".
                String[] zfbMerchNos = zfbMerchantNo.split(",");
                for(String zfbMerchNo: zfbMerchNos) {
                    try {
                        SubMerchant subMerchant = new SubMerchant();
                        subMerchant.setMerchantId(merchantId);
                        subMerchant.setSubMchId(zfbMerchNo);
                        subMerchant.setSubMchType("ZFB");
                        subMerchant.setRemark(statusMsg);
                        subMerchant.setChannelTypeId("4");
                        smService.save(subMerchant);
                    } catch (DuplicateKeyException e) {
                        log.warn("相同的支付宝子商户号, 不需要重复保存");
                    } catch (Exception e) {
                        e.printStackTrace();
                        log.warn("保存支付宝子商户号错误");
                    }
                }
            }

        } else {
            // Without a merchant number the audit counts as rejected: status "2" is set, and the
            // remote message becomes the remark and is appended to the push text.
            mcs.setStatus("2");
            mcs.setRemark(statusMsg);
            String pushMsg = "实时到账申请失败";
            if (StringUtils.isNotEmpty(statusMsg)) {
                pushMsg += ", 原因：" + statusMsg;
            }
            // If no promoter row exists, userApp is null, and the notice and push are skipped.
            LambdaQueryWrapper<UserApp> qWrapper_ = new LambdaQueryWrapper<UserApp>()
                    .eq(UserApp::getMerchantCode, merchantCode)
                    .eq(UserApp::getUserType, "promoter");
            UserApp userApp = userAppMapper.selectOne(qWrapper_);
            if (userApp != null) {
            Notice notice = new Notice();
            // The same timestamp-based string serves as both the notice code and its unique key.
            String uniqueKey = "auditReq" + System.currentTimeMillis();
            notice.setNoticeCode(uniqueKey);
            notice.setUniqueKey(uniqueKey);
            notice.setCreateDt(new Date());
            notice.setConrtent(pushMsg);
            notice.setUserId(userApp.getUserId() + "");
            this.noticeService.saveMerAuthNotice(notice);
            this.generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId() + ""),
                    "商家审核通知", pushMsg, "1");
            }
            // The rejected status is saved whether or not a promoter was found.
            mcsService.saveOrUpdate(mcs);
        }
        // The raw query result is returned on both the approve and reject paths; every early exit
        // above returns null.
        return auditResult;
    }


    @Override
    public JSONObject merchantAuditCallback(JSONObject receiveData) throws Exception {
        // Validation and processing are left to the handler, and the caller always gets null back.
        ysMerAuditHandler.auditHandler(receiveData);
        return null;
    }

    @Override
    public JSONObject editMerchantCallback(JSONObject data) throws Exception {
        return null;
    }

    @Override
    public void checkSign(JSONObject receiveData) throws Exception {
        // A null receiveData short-circuits before checkSign, so it is never passed on. Both null
        // data and a failed check throw the same MsgException.
        if (receiveData == null || !ysService.checkSign(receiveData)) {
            throw new MsgException("验签失败");
        }
    }
}
