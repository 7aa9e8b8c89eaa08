/*
 * Defines the merchant audit handling steps: an entry point plus hooks for recording the callback,
 * creating the store and post-audit work, which BaseMerAuditHandler chains together.
 */
package cn.lorrilia.platform.task;

import cn.lorrilia.platform.entity.MerchantChannelStatus;

import com.alibaba.fastjson.JSONObject;

public interface IMerAuditHandler {

    /**
     * 审核入口
     * @param auditResult
     */
    public void auditHandler(JSONObject auditResult);

    /**
     * 根据回调结果修改商户进件结果
     * @param auditResult
     * @return
     */
    public MerchantChannelStatus auditCallback(JSONObject auditResult);

    /**
     * 创建门店
     * @param merchantChannelStatus
     */
    public void createStore(MerchantChannelStatus merchantChannelStatus);

    /**
     * 商户进件审核完成后其它操作
     */
    public void afterAudit(JSONObject auditResult);
}
