/*
 * Sends every request to the remote payment API and checks response signatures. requestApi wraps
 * the business payload in an envelope with org ID, a random request ID, version, timestamp and
 * sign type. It signs the envelope with the configured private key, POSTs it through RestTemplate
 * and returns the JSON body. checkSign verifies a response against the configured public key.
 */
package cn.lorrilia.platform.sxf.impl;

import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.sxf.SxfService;
import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.util.SxfConfg;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Slf4j
@Service
@AllArgsConstructor
public class SxfServiceImpl implements SxfService {

    private final RestTemplate restTemplate;

    /**
     * 请求随行付接口
     *
     * @param url     请求地址
     * @param reqData 请求参数
     * @return 响应正文
     */
    @Override
    public JSONObject requestApi(String url, JSONObject reqData) {
        try {
            JSONObject paramMap = new JSONObject();
            paramMap.put("orgId", SxfConfg.ORG_ID);
            // A random UUID with its hyphens removed gives a 32-character hex ID that is new for
            // each call.
            paramMap.put("reqId", UUID.randomUUID().toString().replaceAll("-", ""));
            paramMap.put("version", "1.0");
            paramMap.put("timestamp", DateFormatUtils.format(new Date(), "yyyyMMddHHmmss"));
            paramMap.put("reqData", reqData);
            paramMap.put("signType", "RSA");
            // 根据请求要求生产签名字符串
            String signContent = SignUtils.getSignContent(paramMap);
            paramMap.put("sign", RSAUtils.sign(SxfConfg.PRIVATE_KEY, signContent));

            log.info("===================>【随行付】请求参数:{}<================", paramMap);

            ResponseEntity<JSONObject> responseEntity = restTemplate.postForEntity(url, paramMap, JSONObject.class);
            // RestTemplate's default error handler already throws on 4xx and 5xx, so this check
            // catches other non-200 statuses such as 204.
            if (!HttpStatus.OK.equals(responseEntity.getStatusCode())) {
                throw new MsgException("请求失败，请求状态异常");
            }
            log.info("=============return_info============");
            if (responseEntity.getBody() != null) {
                log.info(responseEntity.getBody().toJSONString());
            }

            // An empty response body is returned as null rather than rejected.
            return responseEntity.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        throw new MsgException("随行付接口异常");
    }

    /**
     * 校验返回签名是否正确
     *
     * @param responseData 返回的结果集
     * @return 是否正确
     */
    @Override
    public boolean checkSign(JSONObject responseData) throws Exception {
        // 验证返回来的数据校验
        String signContent = SignUtils.getSignContent(responseData);
        String sign = responseData.getString("sign");
        // A response without a sign field fails at once, without any RSA check.
        if (sign == null) {
            return false;
        }
        return RSAUtils.checkSign(SxfConfg.PUBLIC_KEY, signContent, sign);
    }
}
