/*
 * Thin wrappers over Apache HttpClient for JSON, form and query-string requests to caller-supplied
 * URLs. Each public method builds an HttpGet or HttpPost and passes it to execute. execute opens a
 * new default client per call and returns the status and body as an HttpResult. httpRequest and
 * baiduGET parse the body with fastjson and turn I/O failures into null, while doGet, doPost and
 * doPostJson let exceptions reach the caller. No method checks the status code, so an error page
 * body comes back like any other.
 */
package cn.lorrilia.platform.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP 请求工具（Apache HttpClient）：GET/POST 表单/POST JSON，地址均由调用方传入
 */
public class HttpUtil {

    private static final Logger logger = LoggerFactory.getLogger(HttpUtil.class);

    /**
     * 发起 GET 或 POST 请求并把响应体解析为 JSON（微信接口使用）
     *
     * @param url    请求地址
     * @param method 请求方式 GET / POST
     * @param body   POST 时的 JSON 请求体，GET 时为 null
     * @return 响应 JSON，请求失败时返回 null
     */
    public static JSONObject httpRequest(String url, String method, String body) {
        HttpRequestBase request;
        // Any other method string, including null, is sent as GET.
        if ("POST".equalsIgnoreCase(method)) {
            HttpPost post = new HttpPost(url);
            if (body != null) {
                // A null body on POST sends a request with no entity at all.
                post.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
            }
            request = post;
        } else {
            request = new HttpGet(url);
        }
        try {
            // Only IOException is caught. A body that is not JSON throws from parseObject, and an
            // empty body yields null.
            return JSON.parseObject(execute(request).getBody());
        } catch (IOException e) {
            logger.error("请求异常,url:{},异常信息:{}", url, e.getMessage());
            return null;
        }
    }

    /**
     * 百度开放平台获取 access_token
     *
     * @param url 含 grant_type、client_id、client_secret 的完整地址
     * @return 响应中的 access_token，请求失败时返回 null
     */
    public static String baiduGET(String url) {
        // A failed request and a reply without access_token both give null.
        JSONObject response = httpRequest(url, "GET", null);
        if (response == null) {
            return null;
        }
        return response.getString("access_token");
    }

    /**
     * GET 请求
     *
     * @param url     请求地址
     * @param headers 请求头
     * @param querys  查询参数，追加到 url 后
     */
    public static HttpResult doGet(String url, Map<String, String> headers, Map<String, Object> querys) throws Exception {
        // URIBuilder keeps any query already in url and percent-encodes each added value. A null
        // value is written as a bare name with no "=".
        URIBuilder builder = new URIBuilder(url);
        if (querys != null) {
            for (Map.Entry<String, Object> query : querys.entrySet()) {
                builder.addParameter(query.getKey(), query.getValue() == null ? null : String.valueOf(query.getValue()));
            }
        }
        HttpGet get = new HttpGet(builder.build());
        if (headers != null) {
            // addHeader appends, so passing a header the request already has sends it twice.
            headers.forEach(get::addHeader);
        }
        return execute(get);
    }

    /**
     * POST 表单请求（application/x-www-form-urlencoded, UTF-8）
     *
     * @param url    请求地址
     * @param params 表单参数
     */
    public static HttpResult doPost(String url, Map<String, Object> params) throws Exception {
        HttpPost post = new HttpPost(url);
        List<NameValuePair> pairs = new ArrayList<>();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Values are converted with String.valueOf; a null value becomes a bare name in
                // the encoded form.
                pairs.add(new BasicNameValuePair(param.getKey(), param.getValue() == null ? null : String.valueOf(param.getValue())));
            }
        }
        // Without this charset argument, UrlEncodedFormEntity encodes in ISO-8859-1, which cannot
        // represent Chinese parameter values.
        post.setEntity(new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8));
        return execute(post);
    }

    /**
     * POST JSON 请求
     *
     * @param url  请求地址
     * @param json JSON 请求体
     * @return 响应体
     */
    public static String doPostJson(String url, String json) throws Exception {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        // Returns null when the response has no entity.
        return execute(post).getBody();
    }

    /**
     * 执行请求，返回状态码和 UTF-8 响应体
     */
    private static HttpResult execute(HttpRequestBase request) throws IOException {
        // Client and response are created and closed per call, so there is no connection reuse.
        // The body must be read inside this block, before the connection is released.
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
             CloseableHttpResponse response = httpClient.execute(request)) {
            HttpEntity entity = response.getEntity();
            // UTF-8 applies only when the response's Content-Type declares no charset; a declared
            // charset wins.
            String body = entity == null ? null : EntityUtils.toString(entity, StandardCharsets.UTF_8);
            return new HttpResult(response.getStatusLine().getStatusCode(), body);
        }
    }
}
