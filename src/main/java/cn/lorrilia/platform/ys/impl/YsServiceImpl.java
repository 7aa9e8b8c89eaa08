/*
 * Wraps business JSON in a signed request envelope, posts it as a form to the remote API through
 * the shared RestTemplate, and checks the response signature before returning the payload. There
 * are two request flows. The ReqEntity flow (requestApi, requestApiCommon) signs with one private
 * key from YsConfig. The ReqOldEntity flow (requestOldApiCommon) takes its method name and
 * response field from a YsEnum and picks keys by srcMerchantNo. Each flow signs the envelope while
 * its sign field is still unset, and verifies the reply with the matching checkSign variant.
 * Failures surface as MsgException.
 */
package cn.lorrilia.platform.ys.impl;

import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.MapUtils;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.yinsheng.ReqEntity;
import cn.lorrilia.platform.yinsheng.ReqOldEntity;
import cn.lorrilia.platform.yinsheng.RespEntity;
import cn.lorrilia.platform.ys.YsConfig;
import cn.lorrilia.platform.ys.YsEnum;
import cn.lorrilia.platform.ys.YsOldConfig;
import cn.lorrilia.platform.ys.YsService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service("ysService")
public class YsServiceImpl implements YsService {
    private static final Logger log = LoggerFactory.getLogger(YsServiceImpl.class);

    private final RestTemplate restTemplate;
    private final YsConfig ysConfig;
    private final YsOldConfig ysOldConfig;

    @Override
    public JSONObject requestApi(String url, JSONObject reqData,String type) {
        try {
            ReqEntity request = new ReqEntity();
            // A type of "2" identifies the caller by source merchant number; any other value,
            // including null, uses the agent number.
            if ("2".equals(type)) {
                request.setSrcMerchantNo(ysConfig.getSrcMerchantNo());
            } else {
                request.setAgentNo(ysConfig.getAgentNo());
            }
            request.setBizReqJson(reqData.toJSONString());
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            headers.add("User-Agent","Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.101 Safari/537.36");
            // Signing runs before setSign, so the sign field is still null here and fastjson
            // leaves it out of the JSON that is signed.
            String signContent = SignUtils.getYSSignContent(JSONObject.parseObject(JSONObject.toJSONString(request)));
            request.setSign(RSAUtils.sign(ysConfig.getPriKey(), signContent));

            log.debug("请求报文==============>"+JSONObject.toJSONString(request));
            MultiValueMap<String, Object> multiValueMap = MapUtils.map2MultiValueMap((JSONObject) JSON.toJSON(request));
            HttpEntity<MultiValueMap<String, Object>> reqEntity = new HttpEntity<>(multiValueMap, headers);

            // Unlike requestApiCommon, this path returns the raw response without checking its
            // signature or response code.
            JSONObject responseJson = restTemplate.postForObject(url,reqEntity, JSONObject.class);

            if (responseJson == null) {
                throw new MsgException("请求失败，请求状态异常");
            }
            log.info(responseJson.toJSONString());
            return responseJson;
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure is caught here, including the null-response MsgException above, so
            // callers only ever see this one generic message.
            throw new MsgException("银盛接口异常");
        }
    }

    @Override
    public JSONObject requestApiCommon(String url, JSONObject reqData,String type) {
        try {
            ReqEntity request = new ReqEntity();
            if ("2".equals(type)) {
                request.setSrcMerchantNo(ysConfig.getSrcMerchantNo());
            } else {
                request.setAgentNo(ysConfig.getAgentNo());
            }
            request.setBizReqJson(reqData.toJSONString());
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            headers.add("User-Agent","Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.101 Safari/537.36");
            // Serialized before setSign, so bizContent is both the signed text and what gets
            // logged, without the signature.
            String bizContent = JSONObject.toJSONString(request);
            String signContent = SignUtils.getYSSignContent(JSONObject.parseObject(bizContent));
            request.setSign(RSAUtils.sign(ysConfig.getPriKey(), signContent));

            // Request bodies sent to the image-upload and WeChat-auth endpoints are not logged;
            // only their URL is.
            if (!url.equals(YsConfig.IMG_UPLOAD)&&!url.equals(YsConfig.WX_AUTH)){
                log.info("请求报文==============>"+bizContent);
            }
            log.info("请求地址：{}",url);
            MultiValueMap<String, Object> multiValueMap = MapUtils.map2MultiValueMap((JSONObject) JSON.toJSON(request));
            HttpEntity<MultiValueMap<String, Object>> reqEntity = new HttpEntity<>(multiValueMap, headers);

            RespEntity resp = restTemplate.postForObject(url,reqEntity, RespEntity.class);
            if (resp == null) {
                throw new MsgException("请求失败，请求状态异常");
            }
            // 验签
            if (!this.checkSign((JSONObject) JSON.toJSON(resp))) {
                throw new MsgException("银盛接口验签失败");
            }

            log.info(JSON.toJSONString(resp));

            // Only the exact code "success" counts as accepted; any other code throws with the
            // response's own message, after logging the form that was sent.
            if (!"success".equals(resp.getResponseCode())) {
                log.info(JSON.toJSONString(multiValueMap));
                throw new MsgException(resp.getResponseMeg());
            }

            // The business payload arrives as a JSON string inside the envelope and is parsed
            // here; a null or empty string gives null.
            return JSON.parseObject(resp.getBizResponseJson());

        } catch (Exception e) {
            e.printStackTrace();
            throw new MsgException("银盛接口异常");
        }
    }

    @Override
    public boolean checkSign(JSONObject responseData) throws Exception {
        String signContent = SignUtils.getYSSignContent(responseData);
        String sign = responseData.getString("sign");
        // A response with no sign field is treated as unverified rather than passed to the RSA
        // check.
        if (sign == null) {
            return false;
        }
        return RSAUtils.checkSign(ysConfig.getPubKey(), signContent, sign);
    }

    @Override
    public boolean checkSignOld(JSONObject responseData) throws Exception {
        String signContent = SignUtils.getYSSignContent(responseData);
        // Unlike checkSign, the signature is read from "signValue" and checked against the key
        // held in YsOldConfig. There is no null guard here.
        String sign = responseData.getString("signValue");
        return RSAUtils.checkSign(ysOldConfig.getOldPubKey(), signContent, sign);
    }

    @Override
    public boolean oldCheckSign(JSONObject responseData, YsEnum ysEnum, String srcMerchantNo) {
        try {
            // 获取被签名的报文
            JSONObject respData = responseData.getJSONObject(ysEnum.getResponseParam());

            String sign = responseData.getString("sign");
            String signContent = SignUtils.getYSSignContent(respData);
            // The public key is looked up per srcMerchantNo, so each merchant can verify against
            // its own key.
            return RSAUtils.checkSign(ysConfig.getPubKeyVal(srcMerchantNo),signContent,sign);
        } catch (Exception e) {
            e.printStackTrace();
            MsgException.throwException("银盛接口签名异常！");
        }
        return false;
    }

    @Override
    public JSONObject requestOldApiCommon(String url, JSONObject reqData, String type, YsEnum ysEnum, String srcMerchantNo) {
        // Delegates with a null file map, which leads to a plain form-encoded request.
        return requestOldApiCommon(url, reqData, type, ysEnum, null, srcMerchantNo);
    }

    @Override
    public JSONObject requestOldApiCommon(String url, JSONObject reqData, String type, YsEnum ysEnum, Map<String, ByteArrayResource> fileMap, String srcMerchantNo) {
        try {
            // 老接口版本号另行获取
            ReqOldEntity request = new ReqOldEntity(reqData.getString("version"));
            reqData.remove("version");

            request.setPartner_id(srcMerchantNo);
            request.setMethod(ysEnum.getApiName());
            if ("2".equals(type)) {
                // A notify URL on this service's domain is attached only for type "2".
                request.setNotify_url(ParametersUtil.domain + "/wap/notify/old/ysCallBack");
            }
            // returnUrl is likewise moved out of reqData onto the envelope when it is non-empty.
            if (StringUtil.isNotEmpty(reqData.getString("returnUrl"))) {
                request.setReturn_url(reqData.getString("returnUrl"));
                reqData.remove("returnUrl");
            }
            request.setBiz_content(reqData.toJSONString());

            String signContent = SignUtils.getYSSignContent(JSONObject.parseObject(JSONObject.toJSONString(request)));
            log.info("========>【银盛】接口请求签名串为:{}<============", signContent);
            // The private key is chosen per srcMerchantNo. As in the other flows, the signed JSON
            // was built before the sign field was set.
            request.setSign(RSAUtils.sign(ysConfig.getPrikeyVal(srcMerchantNo), signContent));

            HttpHeaders headers = new HttpHeaders();
            // Any non-empty file map switches the request to multipart; otherwise it is
            // form-encoded.
            headers.setContentType(fileMap != null && !fileMap.isEmpty() ? MediaType.MULTIPART_FORM_DATA : MediaType.APPLICATION_FORM_URLENCODED);
            headers.add("User-Agent","Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.101 Safari/537.36");

            log.info("请求地址：{}",url);
            log.info("请求报文==============>:{}", JSONObject.toJSONString(request));
            MultiValueMap<String, Object> multiValueMap = MapUtils.map2MultiValueMap((JSONObject) JSON.toJSON(request));

            // Files are added after signing, so they are not part of the signed content.
            if (fileMap != null && !fileMap.isEmpty()) {
                for (Map.Entry<String, ByteArrayResource> entry : fileMap.entrySet()) {
                    multiValueMap.add(entry.getKey(), entry.getValue());
                }
            }

            HttpEntity<MultiValueMap<String, Object>> reqEntity = new HttpEntity<>(multiValueMap, headers);
            JSONObject resp = restTemplate.postForObject(url,reqEntity, JSONObject.class);

            if (resp == null) {
                throw new MsgException("请求失败，请求状态异常");
            }
            log.info("=========>【银盛】接口请求返回参数：{}<==================", resp.toJSONString());
            if (!this.oldCheckSign(resp, ysEnum, srcMerchantNo)) {
                throw new MsgException("银盛接口验签失败");
            }
            // Returns only the enum-named inner object, the same part that oldCheckSign verified.
            return resp.getJSONObject(ysEnum.getResponseParam());
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other request methods, the original exception message is passed through
            // to the caller.
            throw new MsgException(e.getMessage());
        }
    }

    /**
     * All three collaborators are supplied through the constructor, which is what lets the fields
     * be final.
     */
    public YsServiceImpl(RestTemplate restTemplate, YsConfig ysConfig, YsOldConfig ysOldConfig) {
        this.restTemplate = restTemplate;
        this.ysConfig = ysConfig;
        this.ysOldConfig = ysOldConfig;
    }
}
