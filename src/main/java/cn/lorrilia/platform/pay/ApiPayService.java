/*
 * Payment API contract covering order payment, refunds, refund queries and mini-program payment,
 * with parameters and results exchanged as fastjson JSONObject or wrapped in Result.
 */
package cn.lorrilia.platform.pay;

import cn.lorrilia.platform.api.Result;

import com.alibaba.fastjson.JSONObject;

public interface ApiPayService {
    /**
     *功能描述 支付
     *
     * @return com.alibaba.fastjson.JSONObject
     */
    public JSONObject pay(String orderNumber,String payType);

    Result<Object>  orderPay(String orderNumber, String payType);

    Result<JSONObject> refund(JSONObject params);

    Result<Object> refundQuery(JSONObject params);

    Result<JSONObject> apiRefund(JSONObject params);
    //小程序支付
    public JSONObject wxappPay(JSONObject jb);
}
