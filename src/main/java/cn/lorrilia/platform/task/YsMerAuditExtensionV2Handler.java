/*
 * Receives asynchronous callbacks for merchant onboarding and changes, and routes them by
 * notifyType. Onboarding results are passed as the urm object to result hooks on the audit
 * service. Change results settle a rate-change record or a payment-channel change, whichever is
 * found first by its changeFlowId. auditCallback runs through @Async inside a transaction that
 * rolls back on any exception, so the caller gets neither a result nor an error back.
 */
package cn.lorrilia.platform.task;

import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftMerchantRateRecord;
import cn.lorrilia.platform.jft.JftBankCardService;
import cn.lorrilia.platform.jft.JftMerchantRateRecordService;
import cn.lorrilia.platform.mapper.JftMercPaymentChannelMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.merchant.JftMercPaymentChannelService;
import cn.lorrilia.platform.ysExtension.v20220615.AbstractYsResultService;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("ysMerAuditExtensionV2Handler")
public class YsMerAuditExtensionV2Handler implements IJftMercAuditHandler {

    private static final Logger log = LoggerFactory.getLogger(YsMerAuditExtensionV2Handler.class);

    /**
     * Declared as MerchantAuditService but cast to AbstractYsResultService in handleAudit, so the
     * bean injected under this name must extend that class or the cast throws ClassCastException.
     */
    @Autowired
    private MerchantAuditService ysAuditServiceExtensionV2;
    @Autowired
    private JftMerchantRateRecordService jmrrService;
    @Autowired
    private JftMercPaymentChannelService jpcService;
    @Resource
    private JftMercPaymentChannelMapper jpcMapper;
    @Autowired
    private SxfMerAuditHandler sxfMerAuditHandler;
    @Autowired
    private UserAppMapper userAppMapper;
    @Autowired
    private JftBankCardService jbcService;

    @Override
    @Async
    @Transactional(rollbackFor = Exception.class)
    public void auditCallback(JSONObject auditResult) {
        // A null payload is dropped without logging.
        if(auditResult == null) return;
        String notifyType = auditResult.getString("notifyType");
        // "00" goes to handleAudit, "01" to handleReport and "02" to handleChange, and any other
        // value is ignored; a payload with no notifyType makes the String switch throw
        // NullPointerException.
        switch (notifyType){
            case "00":
                handleAudit(auditResult);
                break;
            case "01":
                handleReport(auditResult);
                break;
            case "02":
                handleChange(auditResult);
                break;
            default:
                break;
        }
    }

    private void handleAudit(JSONObject auditResult) {
        String status = auditResult.getString("status");
        JSONObject urm = auditResult.getJSONObject("urm");
        // Status "00" calls success, "20" remainSigned and "90" fail, each with the raw urm
        // object; any other status, including null, calls nothing.
        if("00".equals(status)){
            ((AbstractYsResultService) ysAuditServiceExtensionV2).success(urm);
        }
        if("20".equals(status)){
            ((AbstractYsResultService) ysAuditServiceExtensionV2).remainSigned(urm);
        }
        if("90".equals(status)){
            ((AbstractYsResultService) ysAuditServiceExtensionV2).fail(urm);
        }
    }

    private void handleReport(JSONObject auditResult) {
    }

    private void handleChange(JSONObject auditResult) {
        String status = auditResult.getString("status");
        JSONObject change = auditResult.getJSONObject("change");
        // changeFlowId links the callback to local data: rate records hold it in their remark
        // column, and payment channels are found by it through the mapper.
        String changeFlowId = change.getString("changeFlowId");
        String nogoRemark = change.getString("nogoRemark");
        LambdaQueryWrapper<JftMerchantRateRecord> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(JftMerchantRateRecord::getRemark, changeFlowId);
        // The rate-record lookup runs first and returns on a match, so the payment-channel lookup
        // only runs when no rate record carries this flow id.
        JftMerchantRateRecord jmrr = jmrrService.getOne(qWrapper);
        // 费率变更记录
        if(jmrr != null){
            // Only "00" counts as success; every other status, including null, is treated as
            // failure.
            if("00".equals(status)){
                jmrrService.onSuccess(jmrr);
            }else{
                jmrrService.onFail(jmrr);
            }
            return;
        }
        // 支付通道变更
        JftMercPaymentChannel jpc = jpcMapper.selectByChangeFlowId(changeFlowId);
        if(jpc != null){
            if("00".equals(status)){
                jbcService.editSuccess(jpc);
            }else{
                // The change's nogoRemark is forwarded only on failure, alongside the channel row.
                jbcService.editFail(jpc, nogoRemark);
            }
            // When neither lookup matches, the callback is ignored.
            return;
        }
    }

}
