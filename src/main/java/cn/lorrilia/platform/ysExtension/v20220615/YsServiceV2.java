/*
 * Sends signed requests to a remote payment API through Spring's RestTemplate, taking keys and
 * identifiers from the injected config. The first req wraps business data in a ReqEntity,
 * DES-encrypts it, RSA-signs the resulting fields and posts JSON. It then verifies the response
 * signature with the public key and returns the inner data object only when its code means
 * success. The other req builds a flat map of fixed protocol fields plus caller extras, signs it,
 * appends any file entries unsigned, posts it as form data and returns the parsed body unchecked;
 * the four-argument overload calls it with no files.
 */
package cn.lorrilia.platform.ysExtension.v20220615;

import cn.hutool.core.date.DateUtil;
import cn.hutool.crypto.symmetric.DES;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.MapUtils;
import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.yinsheng.v20210929.ReqEntity;
import cn.lorrilia.platform.yinsheng.v20210929.ReqMethod;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service("ysServiceExtensionV2")
public class YsServiceV2 {
    private static final Logger log = LoggerFactory.getLogger(YsServiceV2.class);

    @Autowired
    private YsConfigExtensionV2 ysConfig;
    @Autowired
    private RestTemplate restTemplate;

    public JSONObject req(String url, ReqMethod reqMethod, JSONObject reqData) {
        try {

            ReqEntity request = new ReqEntity(reqMethod);
            request.setSrc(ysConfig.getSrc());

            request.setData(reqData.toJSONString());

            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
            headers.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.101 Safari/537.36");


            log.info("业务参数==============>"+ JSONObject.toJSONString(reqData));
            // The DES key is the UTF-8 bytes of the configured password. Encryption must happen
            // before the sign content is built, so the signature covers the Base64 ciphertext
            // rather than the plain JSON.
            DES des = new DES(ysConfig.getEncryptPwd().getBytes(StandardCharsets.UTF_8));
            String s = des.encryptBase64(request.getData());
            request.setData(s);

            // Sign content is built after encryption but before signValue and reqFlowId are set,
            // so neither of those two fields is part of what gets signed.
            String encryptOriginData = SignUtils.getSignContent((JSONObject) JSON.toJSON(request));


            log.info("加签源数据==============>"+encryptOriginData);

            request.setSignValue(RSAUtils.sign(ysConfig.getPriKeyV2(), encryptOriginData));
            // The flow ID is YS, then the last seven digits of the epoch millis, then three UUID
            // characters. For example, millis 1700000123456 mod 10000000 gives 123456 (the leading
            // zero drops), so the ID is YS123456 followed by three hex characters.
            request.setReqFlowId("YS" + (System.currentTimeMillis() % 10000000) + UUID.randomUUID().toString().substring(4, 7));

            // The full request body is logged for every URL except the image upload one.
            if (!url.equals(YsConfigExtensionV2.IMG_UPLOAD)) {
                log.warn("请求报文==============>" + JSONObject.toJSONString(request));
            }

            log.info("请求地址：{}", url);

            HttpEntity<JSONObject> reqEntity = new HttpEntity<>((JSONObject) JSON.toJSON(request), headers);


            String respStr = restTemplate.postForObject(url, reqEntity, String.class);
            log.info(respStr);

            JSONObject result = JSON.parseObject(respStr);

            try {
                // signValue is removed before re-serialising, so the verified text excludes it. A
                // response with no signValue throws NullPointerException on the next check.
                Object signValue = result.remove("signValue");

                String decryptOriginData = result.toJSONString();

                if (!RSAUtils.checkSign(ysConfig.getPubKeyV2(), decryptOriginData, signValue.toString())) {
                    throw new MsgException("返回参数验签失败");
                }
            } catch (Exception e) {
                log.error("返回参数验签异常");
                throw new MsgException("返回参数验签异常");
            }
            JSONObject data = result.getJSONObject("data");


            if (data == null) {
                throw new MsgException("接口未获取到业务信息");
            }

            // Passes when code is "00", or when the note is the text saying a non-legal-person
            // settlement needs manual review, whatever the code. Any other case throws with the
            // note as its message. A missing code throws NullPointerException, which the outer
            // catch wraps.
            if (!data.getString("code").equals(YsConstant.ReqStatus.SUCCESS.getCode()) && !"商户为非法人结算，需要人工审核".equals(data.getString("note"))) {
                throw new MsgException(data.getString("note"));
            }

            return data;

        } catch (Exception e) {
            // MsgExceptions pass through unchanged; anything else, such as an HTTP or parse
            // failure, is wrapped along with its message.
            if (e instanceof MsgException) {
                throw (MsgException) e;
            } else {
                throw new MsgException("银盛接口异常, {}", e.getMessage());
            }
        }


    }

    public JSONObject req(String url, String method, JSONObject reqData, Map<String, Object> extraBase, Map<String,Object> fileMap) {
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("method", method);
            paramMap.put("partner_id", ysConfig.getSrcMerchantNo());
            paramMap.put("timestamp", DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            paramMap.put("charset", "utf-8");
            paramMap.put("sign_type", "RSA");
            paramMap.put("version", "3.0");
            // extraBase is applied after the defaults, so it can override method, partner_id or
            // any other fixed field. biz_content is put afterwards, so it always overrides any
            // biz_content passed in extraBase.
            if(extraBase != null){
                paramMap.putAll(extraBase);
            }
            paramMap.put("biz_content", JSON.toJSONString(reqData));

            String encryptOriginData = SignUtils.getSignContent((JSONObject) JSON.toJSON(paramMap));
            log.debug("加签源数据==============>" + encryptOriginData);
            // The signature covers every field present so far. sign itself is added after it, and
            // fileMap entries are added later still, so neither is signed.
            paramMap.put("sign", RSAUtils.sign(ysConfig.getPriKeyV2(), encryptOriginData));

            if(fileMap!=null){
                paramMap.putAll(fileMap);
            }

            HttpHeaders headers = new HttpHeaders();

            headers.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.101 Safari/537.36");

            log.debug("业务参数==============>" + JSONObject.toJSONString(reqData));

            // No content type is set here, so the message converter RestTemplate selects for the
            // converted map decides how the form is encoded.
            HttpEntity<MultiValueMap<String, Object>> entity = new HttpEntity(MapUtils.map2MultiValueMap(paramMap), headers);
            String result = restTemplate.postForObject(url, entity, String.class);
            log.debug("请求结果：{}", result);
            // The response is returned as parsed, with no signature check and no code check; both
            // are left to the caller.
            return JSONObject.parseObject(result);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MsgException("银盛接口异常");
        }
    }
    /**
     * Convenience overload for requests that have no file entries.
     */
    public JSONObject req(String url, String method, JSONObject reqData, Map<String, Object> extraBase) {
        return this.req(url, method, reqData, extraBase, null);
    }



}
