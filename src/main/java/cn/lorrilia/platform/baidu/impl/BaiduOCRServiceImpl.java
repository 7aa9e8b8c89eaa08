/*
 * Calls Baidu's OCR service in two steps. getAuth fetches an access token using the
 * client-credentials grant and the key pair held in ParametersUtil. getInfo then posts
 * form-encoded parameters to a recognition endpoint with that token added to the URL. The caller
 * must get a token before calling getInfo. No token is cached here, so each getAuth call goes over
 * the network.
 */
package cn.lorrilia.platform.baidu.impl;

import cn.lorrilia.platform.baidu.BaiduOCRService;
import cn.lorrilia.platform.util.HttpUtil;
import cn.lorrilia.platform.util.ParametersUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 百度文字识别（身份证、营业执照、银行卡 OCR）：获取 access_token 与调用识别接口，token 地址取配置 baidu.tokenUrl。
 */
@Service
public class BaiduOCRServiceImpl implements BaiduOCRService {

    @Autowired
    private RestTemplate restTemplate;

    /**
     * 百度开放平台获取 access_token 的地址
     */
    @Value("${baidu.tokenUrl}")
    private String tokenUrl;

    /**
     * 根据百度OCR的appkey和密钥获取百度token
     *
     * @return 访问token
     */
    @Override
    public String getAuth() {
        // The keys are joined into the URL without encoding, so they must contain only URL-safe
        // characters.
        String getAccessTokenUrl = tokenUrl + "?"
                // 1. grant_type为固定参数
                + "grant_type=client_credentials"
                // 2. 官网获取的 API Key
                + "&client_id=" + ParametersUtil.baiduAK
                // 3. 官网获取的 Secret Key
                + "&client_secret=" + ParametersUtil.baiduSK;
        // The result is whatever HttpUtil.baiduGET returns for the token request.
        return HttpUtil.baiduGET(getAccessTokenUrl);
    }

    /**
     * 调用识别接口
     *
     * @param url         识别接口地址
     * @param accessToken 访问token
     * @param params      已编码的表单参数，如 id_card_side=front&image=...
     * @return 接口返回的JSON文本
     */
    @Override
    public String getInfo(String url, String accessToken, String params) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        HttpEntity<String> entity = new HttpEntity<>(params, headers);
        // The token goes in the query string and the image data in the body. The body is sent as
        // given, so params must already be URL-encoded.
        return restTemplate.postForObject(url + "?access_token=" + accessToken, entity, String.class);
    }
}
