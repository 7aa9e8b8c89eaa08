/*
 * Processes callbacks for channel-4 merchants and branches on notifyType: "00" for onboarding
 * results, "01" for filing results and "02" for change results. Onboarding and filing callbacks
 * find the status row whose applicationId equals the sysFlowId parsed from their urm or report
 * object. Change callbacks settle a rate record, or otherwise a channel change, found by
 * changeFlowId. The branches are separate ifs on one notifyType, so at most one runs. The method
 * returns the row it touched, or null when a rate record was settled or nothing matched.
 */
package cn.lorrilia.platform.task;

import cn.lorrilia.platform.channel.MerchProtocolService;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantRateNewRecord;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.mapper.MerchantChannelStatusMapper;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantRateNewRecordService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.yinsheng.v20210929.AuditCallbackInfo;
import cn.lorrilia.platform.ys.impl.v20210929.AbstractYsResultService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("ysMerAuditV2Handler")
public class YsMerAuditV2Handler extends BaseMerAuditHandler<YsMerAuditV2Handler> {

    private static final Logger log = LoggerFactory.getLogger(YsMerAuditV2Handler.class);

    /**
     * Cast below to both AbstractYsResultService and MerchProtocolService, so the injected bean
     * must be both types.
     */
    @Autowired
    private MerchantAuditService ysAuditServiceV2;
    @Autowired
    private MerchantChannelStatusService mcsService;
    @Autowired
    private SxfMerAuditHandler sxfMerAuditHandler;
    @Resource
    private MerchantChannelStatusMapper mcsMapper;
    @Autowired
    private MerchantRateNewRecordService mrnrService;
    @Autowired
    private AccountService accountService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public MerchantChannelStatus auditCallback(JSONObject auditResult) {
        // A null payload returns null at once.
        if(auditResult == null) return null;
        String notifyType = auditResult.getString("notifyType");
        String status = auditResult.getString("status");
        MerchantChannelStatus mcs = null;

        // 准入回调
        if(Objects.equals(notifyType, "00")){
            JSONObject urm = auditResult.getJSONObject("urm");
            // urm is re-parsed into AuditCallbackInfo only to read sysFlowId; success and fail
            // still receive the raw urm object.
            AuditCallbackInfo callbackInfo = JSONObject.parseObject(urm.toString(), AuditCallbackInfo.class);
            LambdaQueryWrapper<MerchantChannelStatus> qWrapper = Wrappers.lambdaQuery();
            qWrapper.eq(MerchantChannelStatus::getApplicationId, callbackInfo.getSysFlowId())
                    .eq(MerchantChannelStatus::getChannel, 4);
            // Statuses "10" and "20" act on this row directly, while "00" and every other status
            // hand urm to the result service instead.
            mcs =  mcsService.getOne(qWrapper);

            // 审核完成
            if("00".equals(status)){
                ((AbstractYsResultService) ysAuditServiceV2).success(urm);
            }else if("10".equals(status)){
                // "10" sets local status "11" and stores it without going through the audit
                // service.
                mcs.setStatus("11");
                mcsService.updateById(mcs);
            }else if("20".equals(status)){
                ((MerchProtocolService)ysAuditServiceV2).reqMerProtocolStatus(mcs);
            }else{
                ((AbstractYsResultService) ysAuditServiceV2).fail(urm);
            }
        }

        // 报备回调
        if(Objects.equals(notifyType, "01")){
            // Filing callbacks carry their data in "report" and locate the row the same way as
            // onboarding.
            JSONObject report = auditResult.getJSONObject("report");
            AuditCallbackInfo callbackInfo = JSONObject.parseObject(report.toString(), AuditCallbackInfo.class);
            LambdaQueryWrapper<MerchantChannelStatus> qWrapper = Wrappers.lambdaQuery();
            qWrapper.eq(MerchantChannelStatus::getApplicationId, callbackInfo.getSysFlowId())
                    .eq(MerchantChannelStatus::getChannel, 4);
            mcs = mcsService.getOne(qWrapper);
            if("00".equals(status)){
                // thridMercList is a JSON array held as a string; it is parsed and passed to
                // collectSubMerId together with the row's merchantId.
                String thridMercList = callbackInfo.getThridMercList();
                JSONArray objects = JSON.parseArray(thridMercList);
                ((AbstractYsResultService) ysAuditServiceV2).collectSubMerId(objects, mcs.getMerchantId());
            }else{
                // Any non-"00" filing status notifies the merchant's promoter user through
                // sxfMerAuditHandler, tagged with the row's applicationId.
                LambdaQueryWrapper<UserApp> qWrapper2 = Wrappers.lambdaQuery();
                qWrapper2.eq(UserApp::getMerchantCode, mcs.getMerchantCode());
                qWrapper2.eq(UserApp::getUserType, "promoter");
                UserApp userApp = userAppMapper.selectOne(qWrapper2);
                String pushMsg = "D0通道报备失败，请联系客服进行处理";
                sxfMerAuditHandler.sendNotice(userApp, "收钱吧审核通知", pushMsg, mcs.getApplicationId());
            }
        }

        // 变更回调
        if(Objects.equals(notifyType, "02")){
            JSONObject change = auditResult.getJSONObject("change");
            String changeFlowId = change.getString("changeFlowId");
            String nogoRemark = change.getString("nogoRemark");
            LambdaQueryWrapper<MerchantRateNewRecord> qWrapper = Wrappers.lambdaQuery();
            qWrapper.eq(MerchantRateNewRecord::getRemark, changeFlowId);
            // The rate record is keyed by changeFlowId stored in its remark; once settled, the
            // method returns null rather than a channel row.
            MerchantRateNewRecord mrnr = mrnrService.getOne(qWrapper);
            // 费率变更记录
            if(mrnr != null){
                if("00".equals(status)){
                    mrnrService.onSuccess(mrnr);
                }else{
                    mrnrService.onFail(mrnr);
                }
                return null;
            }
            // 通道变更
            mcs = mcsMapper.selectByChangeFlowId(changeFlowId);
            if(mcs != null){
                if("00".equals(status)){
                    accountService.editSuccess(mcs, "D0");
                }else{
                    // The failure key is the flow id, an underscore and the current millis; for
                    // example, flow F1 at millis 123 gives "F1_123".
                    accountService.editFail(mcs, changeFlowId + "_" +System.currentTimeMillis(), nogoRemark, "D0");
                }
                return mcs;
            }
        }
        // Returns the row found by whichever branch ran, or null for an unknown notifyType.
        return mcs;
    }

    @Override
    public void afterAudit(JSONObject auditResult) {
    }

}
