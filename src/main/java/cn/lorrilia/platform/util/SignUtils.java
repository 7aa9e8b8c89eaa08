package cn.lorrilia.platform.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 签名工具：待签名串拼接（参数名排序 k=v&…，不含 sign 与空值）及 MD5 / SHA1 / SHA256 摘要签名
 */
public class SignUtils {

    private SignUtils() {
    }

    /**
     * 待签名串：参数名按字典序排序，跳过 sign 及空值，以 k=v 用 & 连接；非字符串值取其字符串形式（JSON 对象即 JSON 文本）
     *
     * @param params 参数
     * @return 待签名串
     */
    public static String getSignContent(Map<String, ?> params) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            String value = entry.getValue() == null ? null : String.valueOf(entry.getValue());
            if ("sign".equals(entry.getKey()) || value == null || value.isEmpty()) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(value);
        }
        return content.toString();
    }

    /**
     * 银盛接口待签名串，规则同 getSignContent
     *
     * @param params 参数
     * @return 待签名串
     */
    public static String getYSSignContent(Map<String, ?> params) {
        return getSignContent(params);
    }

    /**
     * 带密钥的待签名串：getSignContent 的结果后拼接 &key=密钥
     *
     * @param params 参数
     * @param secret 密钥
     * @return 待签名串
     */
    public static String getSignContent1(Map<String, ?> params, String secret) {
        return getSignContent(params) + "&key=" + secret;
    }

    /**
     * SHA256 签名：对 getSignContent1 的结果取 SHA-256（小写十六进制）
     *
     * @param params 参数
     * @param secret 密钥
     * @return 签名
     */
    public static String getSignSha256(Map<String, ?> params, String secret) {
        return DigestUtils.sha256Hex(getSignContent1(params, secret).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 平台对外接口 MD5 签名：MD5(待签名串 + &key=md5Key)，32 位小写
     *
     * @param reqData 请求参数
     * @param md5Key  商户 MD5 密钥
     * @return 签名
     */
    public static String wapGetSign(JSONObject reqData, String md5Key) {
        return MD5Util.MD5Encode(getSignContent1(reqData, md5Key), "UTF-8");
    }

    /**
     * SHA1 摘要（小写十六进制），用于微信 JS-SDK 签名
     *
     * @param content 原串
     * @return 摘要
     */
    public static String sha1Encrypt(String content) {
        return DigestUtils.sha1Hex(content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 圆通开放平台签名：Base64(MD5(param + method + version + secret))，MD5 取原始 16 字节
     *
     * @param param   业务参数 JSON 文本
     * @param secret  客户密钥
     * @param method  接口方法
     * @param version 接口版本
     * @return 签名
     */
    public static String getYtSign(String param, String secret, String method, String version) {
        String data = param + method + version + secret;
        return Base64.getEncoder().encodeToString(DigestUtils.md5(data.getBytes(StandardCharsets.UTF_8)));
    }
}
