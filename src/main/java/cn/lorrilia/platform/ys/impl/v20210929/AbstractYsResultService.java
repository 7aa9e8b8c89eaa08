/*
 * Queries the result of a merchant onboarding application on channel 4 and applies it to the
 * matching channel-status row. merchantAuditResult sends the query and picks firstTrial, success
 * or fail from the returned status. Each of these first loads the row through getMcsInfoByAppId,
 * then copies the response into it with commonPropSet before updateById. success also runs a chain
 * of follow-up steps, and most of them sit in their own try block so that one failure does not
 * stop the rest. The audit callback is handed on to the injected audit handler.
 */
package cn.lorrilia.platform.ys.impl.v20210929;

import cn.lorrilia.platform.channel.MerchantCertService;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.entity.SubMerchant;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantCashPlaceService;
import cn.lorrilia.platform.merchant.MerchantRateNewService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.subMerchant.SubMerchantService;
import cn.lorrilia.platform.task.IMerAuditHandler;
import cn.lorrilia.platform.task.MercIncomSetRateHandler;
import cn.lorrilia.platform.task.SxfMerAuditHandler;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.LogExceptionUtils;
import cn.lorrilia.platform.yinsheng.v20210929.ReqMethod;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 *<p>进件处理 </p>
 */
public abstract class AbstractYsResultService extends AbstractYsImgUploadService{

    private static final Logger log= LoggerFactory.getLogger(AbstractYsResultService.class);

    @Autowired
    protected MerchantChannelStatusService mcsService;
    @Autowired
    @Lazy
    private IMerAuditHandler ysMerAuditV2Handler;
    @Autowired
    private YsServiceV2 ysServiceV2;
    @Autowired
    private SubMerchantService smService;
    @Autowired
    private MerchantCertService ysCertV2Service;
    @Autowired
    private UserAppService uaService;
    @Autowired
    private SxfMerAuditHandler sxfMerAuditHandler;
    @Autowired
    private MerchantRateNewService rateNewService;
    @Autowired
    private MercIncomSetRateHandler mercIncomSetRateHandler;
    @Autowired
    @Lazy
    private MerchantBaseInfoService mbiService;

    @Autowired
    @Lazy
    private MerchantCashPlaceService cashPlaceService;


    @Override
    public JSONObject editMerchantCallback(JSONObject auditResult) throws Exception {
        return null;
    }

    @Override
    public JSONObject merchantAuditCallback(JSONObject auditResult) throws Exception {
        // The raw callback body goes to the handler unchanged, and the caller always gets null
        // back.
        ysMerAuditV2Handler.auditHandler(auditResult);
        return null;
    }

    @Override
    public JSONObject merchantAuditResult(Map<String, Object> param) throws Exception {
        try {
            JSONObject reqParam = new JSONObject();
            reqParam.putAll(param);
            // The caller's map is copied into a fresh JSONObject before the request is sent, so
            // the map itself is not passed on.
            JSONObject data = ysServiceV2.req(YsConfigV2.MER_RESULT, ReqMethod.MERCHANT_QUERY, reqParam);

            String status = data.getString("status");
            // First-trial success and no-audit share one path. Any status not matched here leaves
            // the row untouched.
            if(YsConstant.AuditStatus.AUDIT_FIRST_TRIAL_SUCCESS.getCode().equals(status) ||
                    YsConstant.AuditStatus.AUDIT_NO_AUDIT.getCode().equals(status)) {
                firstTrial(data);
            }else if(YsConstant.AuditStatus.AUDIT_SUCCESS.getCode().equals(status)){
                success(data);
            }else if(YsConstant.AuditStatus.AUDIT_FIRST_TRIAL_FAIL.getCode().equals(status)){
                fail(data);
            }
        } catch (Exception e) {
            // Logs the failure and rethrows it, so the caller still sees the query fail rather
            // than a null result.
            LogExceptionUtils.printStack(log,e,"查询进件结果异常,异常信息:{}");
            throw e;
        }
        return null;
    }


    private void firstTrial(JSONObject data) {
        String status = data.getString("status");

        String sysFlowId = data.getString("sysFlowId");
        // Throws MsgException when no channel-4 row has this sysFlowId as its application id.
        MerchantChannelStatus mcs = getMcsInfoByAppId(sysFlowId);

        commonPropSet(mcs, data);
        mcsService.updateById(mcs);

        //状态为9或待审批时,不查询协议状态
        if (!mcs.getStatus().equals("9") && !"wait".equals(status)) {
            reqMerProtocolStatus(mcs);
        }
    }

    public void collectSubMerId(JSONArray thirdMercIdList, String mercId) {
        // A null list does nothing. A failing entry is logged and skipped, and the other entries
        // are still stored.
        try {
            // A null list does nothing.
            if (thirdMercIdList != null) {
                int size = thirdMercIdList.size();
                for (int i = 0; i < size; i++) {
                    try {
                        JSONObject thirdMerc = thirdMercIdList.getJSONObject(i);
                        String flag = thirdMerc.getString("flag");
                        String thirdMercId = thirdMerc.getString("thirdMercId");
                        String type = thirdMerc.getString("type");

                        SubMerchant subMerchant = new SubMerchant();
                        subMerchant.setMerchantId(mercId);
                        // Only the lowercase wx and alipay flags are mapped to the stored codes WX
                        // and ZFB. Any other flag is saved as received.
                        if("wx".equals(flag)){
                            flag = "WX";
                        }
                        if("alipay".equals(flag)){
                            flag = "ZFB";
                        }
                        // Entries without a third-party id are skipped and save no row.
                        if (!StringUtils.isEmpty(thirdMercId)) {
                            // The stored id joins the id and type with an underscore, so
                            // thirdMercId "888" with type "1" is saved as "888_1".
                            subMerchant.setSubMchId(thirdMercId + "_" + type);
                            subMerchant.setSubMchType(flag);
                            subMerchant.setChannelTypeId("4");
                            smService.save(subMerchant);
                        }
                    } catch (Exception e) {
                        log.error("保存子商户号失败,商户编号:{}", mercId, e);
                    }
                }
            }
        } catch (Exception e) {
            log.error("保存子商户号失败,商户编号:{}", mercId, e);
        }
    }

    // 开通线上通道
    abstract void openOnlinePay(MerchantChannelStatus mcs);

    public void success(JSONObject data) {
        String mercId = data.getString("mercId");
        String sysFlowId = (String) data.get("sysFlowId");

        MerchantChannelStatus mcs = getMcsInfoByAppId(sysFlowId);
        // A row already at status 3 returns at once. Without this check, a repeated query or
        // callback would reopen payment and save a second set of rates, store and cash place.
        if(mcs.getStatus().equals("3")){
            return;
        }
        // commonPropSet writes thirdStatus, not status, so the local value 3 survives the copy.
        mcs.setStatus("3");

        commonPropSet(mcs, data);
        mcsService.updateById(mcs);

        //开启线上通道
        openOnlinePay(mcs);

        //微信认证
        try {
            // A failed WeChat certification is only logged, and the remaining steps still run.
            ysCertV2Service.wxCert(mercId, mcs.getMerchantCode());
        } catch (Exception e) {
            log.debug("微信认证异常");
            e.printStackTrace();
        }

        String pushMsg = "商家审核通过";
        LambdaQueryWrapper<UserApp> qWrapper2 = Wrappers.lambdaQuery();
        qWrapper2.eq(UserApp::getMerchantCode,mcs.getMerchantCode());
        qWrapper2.eq(UserApp::getUserType, "promoter");
        // Looks up the promoter account for this merchant code. The notice on the next line runs
        // outside any try block, so an exception there ends the method before the rate, store and
        // cash-place steps.
        UserApp userApp = uaService.getOne(qWrapper2);
        sxfMerAuditHandler.sendNotice(userApp,"收银呗审核通知",pushMsg,mcs.getApplicationId());

        try{
            //默认费率38
            MerchantRateNew merchRateNew = new MerchantRateNew();
            // Sets 38 for WeChat, Alipay and standard bank rates and 37 for the large bank rate.
            // The values are stored as given and not converted.
            merchRateNew.setWxRate(38);
            merchRateNew.setAliRate(38);
            merchRateNew.setBankRate(38);
            merchRateNew.setBankRateLarge(37);
            merchRateNew.setChannel(4);
            // A null userApp throws here. The surrounding catch only logs it, so no rate row is
            // saved and the method goes on to the next step.
            merchRateNew.setUserId(userApp.getUserId()+"");
            merchRateNew.setMerchantId(mcs.getMerchantId());
            rateNewService.save(merchRateNew);
        }catch (Exception e){
            log.info("费率信息保存失败");
        }

        // 设置上级商户费率
        try {
            mercIncomSetRateHandler.installSuperMerchantRate(userApp);
        }catch (Exception e){
            log.info("设置进件商户上级商户费率异常，异常信息:{}",e.getMessage());
        }

        // 创建店铺
        try {
            log.info("===================>进件回调，创建店铺开始,商户编号为:{}<=====================",mcs.getMerchantId());
            sxfMerAuditHandler.createStore(mcs);
        }catch (Exception e){
            e.printStackTrace();
            log.info("创建店铺信息异常,异常信息:{}",e.getMessage());
        }
        //创建默认收银点
        try {
            MerchantBaseInfo merchantBaseInfo = mbiService.getMerchantBaseInfoByMerchantCode(mcs.getMerchantCode());
            // A blank user id skips creation of the cash place. A value that is not numeric fails
            // in parseLong, and the catch below logs it.
            if(StringUtils.isNotBlank(merchantBaseInfo.getUserId())){
                cashPlaceService.createDefaultCashPlace(Long.parseLong(merchantBaseInfo.getUserId()));
            }
        }catch (Exception e){
            LogExceptionUtils.printStack(log,e,"创建默认收银点失败,异常信息:{}");
        }
    }

    public void fail(JSONObject data) {
        String mercId = data.getString("mercId");
        String remark = data.getString("nogoRemark");
        String sysFlowId = data.getString("sysFlowId");

        MerchantChannelStatus mcs = getMcsInfoByAppId(sysFlowId);
        mcs.setRemark(remark);
        // Status 2 marks the application as failed.
        mcs.setStatus("2");//失败

        commonPropSet(mcs, data);
        mcsService.updateById(mcs);

        LambdaQueryWrapper<UserApp> qWrapper2 = Wrappers.lambdaQuery();
        qWrapper2.eq(UserApp::getMerchantCode,mcs.getMerchantCode());
        qWrapper2.eq(UserApp::getUserType, "promoter");
        UserApp userApp = uaService.getOne(qWrapper2);
        // Without a promoter row there is no one to notify; the status above stays saved.
        if (userApp != null) {
            // 拼接时间戳作为消息唯一标识
            String uniqueKey = sysFlowId+System.currentTimeMillis();
            // The notice body is the rejection remark taken from the response.
            sxfMerAuditHandler.sendNotice(userApp,"收银呗审核通知",remark,uniqueKey);
        }
    }

    private MerchantChannelStatus getMcsInfoByAppId(String applicationId) {
        MerchantChannelStatus mcs = new MerchantChannelStatus();
        mcs.setApplicationId(applicationId);
        mcs.setChannel(4);
        // Only the non-null fields of the probe entity, the application id and channel 4, become
        // equality conditions. This first query is used just to find the id.
        mcs = mcsService.getOne(new QueryWrapper<MerchantChannelStatus>(mcs));
        MsgException.checkNull(mcs,"未获取到进件信息");
        // Re-reads the row by id through getByIdLock. The object it returns is the one that
        // callers change and then save with updateById.
        mcs = mcsService.getByIdLock(mcs.getId());
        return mcs;
    }

    private void commonPropSet(MerchantChannelStatus mcs, JSONObject data) {
        String mercId = data.getString("mercId");
        String remark = data.getString("note1");
        String status = data.getString("status");

        mcs.setThirdStatus(status);
        mcs.setRemark(remark);
        mcs.setMerchantId(mercId);
        // A row without extra gets an empty object first, so the merge below cannot fail on null.
        if (mcs.getExtra() == null) {
            mcs.setExtra(new JSONObject());
        }
        // The whole response is merged into extra. Keys that already exist are replaced by the
        // response values.
        mcs.getExtra().putAll(data);
    }
}
