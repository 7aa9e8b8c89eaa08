/*
 * Finds the client IP from proxy headers, formats a province-city label from an IP lookup result,
 * and geocodes street addresses over HTTP. Spring injects the geocoder settings into instance
 * fields, and init copies them into static fields. Until that happens, getLocationByAddress runs
 * with no URL or key. Geocoding goes through HttpUtil.doGet and reads the coordinates from the
 * JSON reply.
 */
package cn.lorrilia.platform.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.geoip.model.v20200101.DescribeIpv4LocationResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * IP 与地址工具：取客户端 IP、拼接 IP 归属地、地址转经纬度（地理编码地址取自 geocoder.url / geocoder.key）。
 * 静态方法读取的配置在 Spring 创建本 bean 后才有值。
 */
@Component
public class IpUtils {

    private static final Logger logger = LoggerFactory.getLogger(IpUtils.class);

    @Value("${geocoder.url}")
    private String geocoderUrl;

    @Value("${geocoder.key}")
    private String geocoderKey;

    /**
     * 地理编码接口地址
     */
    private static String GEOCODER_URL;

    /**
     * 地理编码接口 key
     */
    private static String GEOCODER_KEY;

    /**
     * 把注入的配置复制到静态字段，供静态方法使用
     */
    @PostConstruct
    public void init() {
        IpUtils.GEOCODER_URL = this.geocoderUrl;
        IpUtils.GEOCODER_KEY = this.geocoderKey;
    }

    /**
     * 获取客户端 IP：依次取代理头 x-forwarded-for、Proxy-Client-IP、WL-Proxy-Client-IP、X-Real-IP，
     * 都没有时取 remoteAddr；多级代理时取第一个 IP
     *
     * @param request 当前请求
     * @return 客户端 IP
     */
    public static String getIpAddr(HttpServletRequest request) {
        // Headers are tried in a fixed order; the first value that is not null, empty or "unknown"
        // wins.
        String ip = request.getHeader("x-forwarded-for");
        if (isUnknown(ip)) {
            ip = request.getHeader("Proxy-Client-IP");
        }
        if (isUnknown(ip)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }
        if (isUnknown(ip)) {
            ip = request.getHeader("X-Real-IP");
        }
        if (isUnknown(ip)) {
            ip = request.getRemoteAddr();
        }
        // Applies to whichever source was chosen. For a value like "client, proxy1, proxy2", only
        // the trimmed text before the first comma is returned.
        if (ip != null && ip.contains(",")) {
            ip = ip.substring(0, ip.indexOf(",")).trim();
        }
        return ip;
    }

    private static boolean isUnknown(String ip) {
        // "unknown" is compared case-insensitively, so "Unknown" and "UNKNOWN" also fall through
        // to the next source.
        return ip == null || ip.isEmpty() || "unknown".equalsIgnoreCase(ip);
    }

    /**
     * IP 归属地，格式 "省-市"（银盛下单按 "-" 拆出城市）
     *
     * @param location IP 定位结果
     * @return 归属地，定位结果为空时返回 null
     */
    public static String getIpLoactionAddress(DescribeIpv4LocationResponse location) {
        if (location == null) {
            return null;
        }
        // A missing province or city becomes an empty string, so with both missing the result is
        // "-", and a city without a province gives "-city".
        return Objects.toString(location.getProvince(), "") + "-" + Objects.toString(location.getCity(), "");
    }

    /**
     * 地址转经纬度：GET geocoder.url?address=地址&key=geocoder.key，
     * 返回 {"status":0,"result":{"location":{"lat":..,"lng":..}}}
     *
     * @param address 详细地址
     * @return x 为纬度、y 为经度；查询失败返回 null
     */
    public static Map<String, String> getLocationByAddress(String address) {
        Map<String, Object> querys = new HashMap<>();
        querys.put("address", address);
        // Parameters come from a HashMap, so their order in the URL is not fixed.
        querys.put("key", GEOCODER_KEY);
        try {
            HttpResult result = HttpUtil.doGet(GEOCODER_URL, null, querys);
            JSONObject json = JSON.parseObject(result.getBody());
            // Only status 0 counts as success. A body that is not JSON throws and is handled by
            // the catch below.
            if (json == null || json.getIntValue("status") != 0) {
                logger.error("地址解析经纬度失败,地址:{},返回信息:{}", address, result.getBody());
                return null;
            }
            // A reply missing result or location throws a NullPointerException, which the catch
            // turns into null.
            JSONObject location = json.getJSONObject("result").getJSONObject("location");
            Map<String, String> lnxMap = new HashMap<>();
            // Despite the key names, x holds latitude and y holds longitude, both as strings.
            lnxMap.put("x", location.getString("lat"));
            lnxMap.put("y", location.getString("lng"));
            return lnxMap;
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            logger.error("地址解析经纬度异常,地址:{},异常信息:{}", address, e.getMessage());
            return null;
        }
    }
}
