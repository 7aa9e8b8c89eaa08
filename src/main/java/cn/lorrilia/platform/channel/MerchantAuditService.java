/*
 * Contract for a channel's merchant onboarding: image upload, audit submission with a pre-check,
 * edit audits, result queries, callbacks and signature checks.
 */
package cn.lorrilia.platform.channel;

import cn.lorrilia.platform.entity.MerchantImage;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface MerchantAuditService {

	void imageUpload(MerchantImage image);

	void imageUpload(String userId, String imgType);

	/**
	 * isFailCheck is meant to reach merchantAuditCheck, where in BaseMerchantAuditService true
	 * adds the consecutive-rejection check.
	 */
	void merchantAudit(String userId, boolean isFailCheck);

	void merchantAuditCheck(String userId, boolean isFailCheck);
	
	void editMerchantAudit(String userId);
	
	JSONObject merchantAuditResult(Map<String, Object> params) throws Exception;

	JSONObject merchantAuditCallback(JSONObject params) throws Exception;
	
	JSONObject editMerchantCallback(JSONObject params) throws Exception;

	String imgTypeTransform(String imgType);

	/**
	 * The four step hooks default to no-ops, so an implementation overrides only the steps its
	 * flow uses.
	 */
	default void step1(String userId) {};
	default void step2(String userId) {};
	default void step3(String userId) {};
	default void step4(String userId) {};

	void checkSign(JSONObject jsonParams) throws Exception;
}
