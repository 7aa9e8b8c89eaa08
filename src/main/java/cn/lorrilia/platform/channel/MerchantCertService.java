/*
 * Contract for the wxCert flow, keyed by user and order number: start, restart, result query,
 * callback handling and cancellation. wxCertAuthStatus defaults to doing nothing.
 */
package cn.lorrilia.platform.channel;

import cn.lorrilia.platform.entity.SubMerchantApplyOrder;

import com.alibaba.fastjson.JSONObject;

public interface MerchantCertService {

	void wxCert(String userId, String orderNo);

	void wxReCert(String userId, String orderNo);

	default void wxCertAuthStatus(String userId) {}

	JSONObject wxCertResult(String userId, String orderNo);

	JSONObject wxCertCallback(JSONObject jsonParams);

	void wxCertCancel(String userId, SubMerchantApplyOrder merchantApplyOrder);

}
