/*
 * Sets the contract for calling the payment channel's API and verifying what it sends back. The
 * request methods post a business JSON to a URL and return a JSON response, with bizType taking
 * one of the three TYPE_ constants. The checkSign variants verify the signature on received data.
 */
package cn.lorrilia.platform.ys;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.springframework.core.io.ByteArrayResource;

public interface YsService {

    /**
     * Interface fields are implicitly public static final. Callers pass these values as bizType,
     * for example TYPE_AUDIT in the audit-result query.
     */
    String TYPE_AUDIT = "1";
    String TYPE_PAY = "2";
    String TYPE_OTHER = "3";

    JSONObject requestApi(String url, JSONObject bizReq, String bizType);

    JSONObject requestApiCommon(String url, JSONObject bizReq, String bizType);

    boolean checkSign(JSONObject receiveData) throws Exception;



    boolean oldCheckSign(JSONObject receiveData, YsEnum ysEnum, String uri
    ) throws Exception;



    JSONObject requestOldApiCommon(String url, JSONObject bizReq, String bizType, YsEnum ysEnum, String merchantCode);

    JSONObject requestOldApiCommon(String url, JSONObject bizReq, String bizType, YsEnum ysEnum, Map<String, ByteArrayResource> resourceMap, String merchantCode);


    boolean checkSignOld(JSONObject receiveData) throws Exception;
}
