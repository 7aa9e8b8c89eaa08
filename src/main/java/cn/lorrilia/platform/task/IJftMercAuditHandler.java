/*
 * Declares a single callback that passes a merchant audit result as JSON.
 */
package cn.lorrilia.platform.task;

import com.alibaba.fastjson.JSONObject;

public interface IJftMercAuditHandler {

    /**
     *通知聚付通商户审核结果
     * @param auditResult
     */
    public void auditCallback(JSONObject auditResult);
}
