/*
 * Lombok data bean for a payment request that toMap turns into a multi-value map with one entry
 * per field.
 */
package cn.lorrilia.platform.entity;

import java.util.Collections;

import lombok.Data;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@Data
public class RyxPayRequest {
	
	private String cooperator;
	private String encryptData;
	private String encrtptKey;
	private String tranCode;
	private String reqMsgId;

	private String callBack;
	private String signData;
	/**
	 * 转换为请求参数
	 */
	public MultiValueMap<String, Object> toMap() {
		MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
		map.put("encryptData", Collections.singletonList(getEncryptData()));
		// The field is spelled encrtptKey, but its value goes out under the key "encryptKey".
		map.put("encryptKey", Collections.singletonList(getEncrtptKey()));
		map.put("cooperator", Collections.singletonList(getCooperator()));
		map.put("signData", Collections.singletonList(getSignData()));
		map.put("tranCode", Collections.singletonList(getTranCode()));
		map.put("callBack", Collections.singletonList(getCallBack()));
        // Null fields are kept as a single null value, never dropped.
        map.put("reqMsgId", Collections.singletonList(getReqMsgId()));

		return map;
	}
	

}
