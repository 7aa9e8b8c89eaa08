/*
 * Queries the YS merchant-query endpoint and applies the returned audit status to the stored
 * JftMercPaymentChannel row found by the response's sysFlowId. merchantAuditResult sends the query
 * and dispatches to firstTrial, success or fail, and remainSigned is a further public transition.
 * success, fail and remainSigned copy the response onto the row through commonPropSet, save it
 * through jpcService and notify the merchant's promoter-type UserApp through the SXF audit
 * handler. firstTrial instead either saves the row or passes it to reqMerProtocolStatus.
 * Subclasses supply openOnlinePay, which runs after a successful audit has been saved.
 */
package cn.lorrilia.platform.ysExtension.v20220615;

import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.jft.JftMercBaseInfoService;
import cn.lorrilia.platform.merchant.JftMercPaymentChannelService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.task.IJftMercAuditHandler;
import cn.lorrilia.platform.task.SxfMerAuditHandler;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.yinsheng.v20210929.ReqMethod;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

public abstract class AbstractYsResultService extends AbstractYsImgUploadService {

    private static final Logger log = LoggerFactory.getLogger(AbstractYsResultService.class);

    @Autowired
    protected MerchantChannelStatusService mcsService;
    @Autowired
    @Lazy
    private IJftMercAuditHandler ysMerAuditExtensionV2Handler;
    @Autowired
    private YsServiceV2 ysServiceV2;
    @Autowired
    private UserAppService uaService;
    @Autowired
    private SxfMerAuditHandler sxfMerAuditHandler;
    @Autowired
    protected JftMercPaymentChannelService jpcService;
    @Autowired
    protected JftMercBaseInfoService jbiService;
    @Autowired
    private UserInfoService uiService;

    /**
     * Edit callbacks do nothing here and return null.
     */
    @Override
    public JSONObject editMerchantCallback(JSONObject auditResult) throws Exception {
        return null;
    }

    @Override
    public JSONObject merchantAuditCallback(JSONObject auditResult) throws Exception {
        ysMerAuditExtensionV2Handler.auditCallback(auditResult);
        return null;
    }

    @Override
    public JSONObject merchantAuditResult(Map<String, Object> param) throws Exception {
        // Exceptions from the query or any transition are printed and swallowed, and null is
        // returned every time. A status matching none of the three branches leaves the row
        // untouched.
        try {
            JSONObject reqParam = new JSONObject();
            reqParam.putAll(param);
            JSONObject data = ysServiceV2.req(YsConfigExtensionV2.MER_RESULT, ReqMethod.MERCHANT_QUERY, reqParam);
            String status = data.getString("status");
            //审核初审
            if (YsConstant.AuditStatus.AUDIT_FIRST_TRIAL_SUCCESS.getCode().equals(status)
                    || YsConstant.AuditStatus.AUDIT_NO_AUDIT.getCode().equals(status)) {
                firstTrial(data);
            } else
                //审核成功
                if (YsConstant.AuditStatus.AUDIT_SUCCESS.getCode().equals(status)) {
                    success(data);
                } else
                    //审核失败
                    if (YsConstant.AuditStatus.AUDIT_FIRST_TRIAL_FAIL.getCode().equals(status)) {
                        fail(data);
                    }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    private void firstTrial(JSONObject data) {
        String status = data.getString("status");
        String sysFlowId = data.getString("sysFlowId");
        JftMercPaymentChannel jpc = getMcsInfoByAppId(sysFlowId);
        commonPropSet(jpc, data);
        // The row is saved here only in the else branch. When its status is not "9" and the
        // response is neither unaudited nor "wait", the updated row goes to reqMerProtocolStatus
        // and this method does not save it.
        if (!jpc.getStatus().equals("9")
                && !YsConstant.AuditStatus.AUDIT_NO_AUDIT.getCode().equals(status)
                && !"wait".equals(status)) {
            reqMerProtocolStatus(jpc);
        } else {
            jpcService.updateById(jpc);
        }
    }

    /**
     * '待签约'状态
     */
    public void remainSigned(JSONObject data) {
        String sysFlowId = (String) data.get("sysFlowId");
        JftMercPaymentChannel jpc = getMcsInfoByAppId(sysFlowId);
        // A row already at status "3" means the transition ran before, so a repeated call neither
        // saves nor notifies.
        if (jpc.getStatus().equals("3")) return;
        jpc.setStatus("3");
        commonPropSet(jpc, data);
        jpcService.updateById(jpc);
        String pushMsg = "缴费通开通进度，当前待签约";
        //查询UserApp消息推送id
        LambdaQueryWrapper<UserApp> qWrapper2 = Wrappers.lambdaQuery();
        qWrapper2.eq(UserApp::getUserId, jpc.getUserId());
        qWrapper2.eq(UserApp::getUserType, "promoter");
        UserApp userApp = uaService.getOne(qWrapper2);
        sxfMerAuditHandler.sendNotice(userApp, "收银呗审核通知", pushMsg, jpc.getApplicationId());
    }


    public void success(JSONObject data) {
        String sysFlowId = (String) data.get("sysFlowId");
        JftMercPaymentChannel jpc = getMcsInfoByAppId(sysFlowId);
        // Skips only when the local status is "3" and the stored thirdStatus already holds the
        // success code. The check must run before commonPropSet overwrites thirdStatus with the
        // new response status.
        if (jpc.getStatus().equals("3")
                && YsConstant.AuditStatus.AUDIT_SUCCESS.getCode().equals(jpc.getThirdStatus())) return;
        jpc.setStatus("3");
        commonPropSet(jpc, data);
        jpcService.updateById(jpc);
        // Runs after the save, so the subclass gets the row with status "3" and the merged extra
        // data.
        openOnlinePay(jpc);
        String pushMsg = "缴费通审核通过";
        //查询UserApp消息推送id
        LambdaQueryWrapper<UserApp> qWrapper2 = Wrappers.lambdaQuery();
        qWrapper2.eq(UserApp::getUserId, jpc.getUserId());
        // Like remainSigned and fail, this lookup filters on the promoter user type.
        qWrapper2.eq(UserApp::getUserType, "promoter");
        UserApp userApp = uaService.getOne(qWrapper2);
        // The applicationId is the notice key, so repeated success notices for one row share a
        // key, while fail builds a new key on each call.
        sxfMerAuditHandler.sendNotice(userApp, "收银呗审核通知", pushMsg, jpc.getApplicationId());
    }

    public void fail(JSONObject data) {
        String sysFlowId = data.getString("sysFlowId");
        JftMercPaymentChannel jpc = getMcsInfoByAppId(sysFlowId);
        // Unlike success and remainSigned, fail has no early return, so each failed query result
        // saves and notifies again.
        jpc.setStatus("2");
        commonPropSet(jpc, data);
        jpcService.updateById(jpc);
        //查询UserApp消息推送id
        LambdaQueryWrapper<UserApp> qWrapper2 = Wrappers.lambdaQuery();
        qWrapper2.eq(UserApp::getUserId, jpc.getUserId());
        qWrapper2.eq(UserApp::getUserType, "promoter");
        UserApp userApp = uaService.getOne(qWrapper2);
        // Without a promoter row there is no one to notify; the status above stays saved.
        if (userApp != null) {
            // Appending the current millis makes each failure notice key distinct: for example,
            // sysFlowId ABC at millis 1000 gives ABC1000.
            String uniqueKey = sysFlowId + System.currentTimeMillis();
            sxfMerAuditHandler.sendNotice(userApp, "收银呗审核通知", "缴费通审核不通过: " + data.getString("nogoRemark"), uniqueKey);
        }
    }

    abstract void openOnlinePay(JftMercPaymentChannel jpc);

    private JftMercPaymentChannel getMcsInfoByAppId(String applicationId) {
        return jpcService.getByApplicationId(applicationId);
    }

    /**
     * Overwrites thirdStatus, remark (from note1) and merchantId from the response, then merges
     * every response key into extra, creating extra when it is null. Existing extra keys with the
     * same names are replaced.
     */
    private void commonPropSet(JftMercPaymentChannel jpc, JSONObject data) {
        String mercId = data.getString("mercId");
        String remark = data.getString("note1");
        String status = data.getString("status");
        jpc.setThirdStatus(status);
        jpc.setRemark(remark);
        jpc.setMerchantId(mercId);
        if (jpc.getExtra() == null) {
            jpc.setExtra(new JSONObject());
        }
        jpc.getExtra().putAll(data);
    }

}
