/*
 * Sends one form-encoded POST per call and returns the body as a string, turning I/O failures into
 * an empty string and a logged error instead of throwing.
 */
package cn.lorrilia.platform.leshua;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 乐刷支付网关 HTTP 请求：表单 POST，返回响应文本（XML）
 */
public class HttpClientHelper {

    private static final Logger logger = LoggerFactory.getLogger(HttpClientHelper.class);

    /**
     * 表单 POST（application/x-www-form-urlencoded, UTF-8）
     *
     * @param url    请求地址
     * @param params 表单参数
     * @param accept 期望的响应类型，作为 Accept 请求头，如 application/xml
     * @return 响应文本，请求失败或无响应体时返回空串（同 util/WXPayHttpUtil）
     */
    public String postForm(String url, Map<String, String> params, String accept) {
        HttpPost post = new HttpPost(url);
        post.setHeader("Accept", accept);
        // Map entries become form pairs in the map's iteration order.
        List<NameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
        }
        post.setEntity(new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8));
        // A new default client is built for each call and closed together with the response by
        // try-with-resources, so nothing is kept between calls.
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
             CloseableHttpResponse response = httpClient.execute(post)) {
            HttpEntity entity = response.getEntity();
            // The body is decoded as UTF-8 and the HTTP status is not checked, so an error page
            // comes back like a normal body.
            return entity == null ? "" : EntityUtils.toString(entity, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Only the exception message is logged; the returned empty string is the same value a
            // response without an entity produces.
            logger.error("乐刷请求异常,url:{},异常信息:{}", url, e.getMessage());
            return "";
        }
    }
}
