package cn.lorrilia.platform.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

/**
 * 微信支付 v2 签名工具：HMAC-SHA256 签名
 */
public class WechatSignUtil {

    private WechatSignUtil() {
    }

    /**
     * HMAC-SHA256 签名：参数按名排序、跳过 sign 及空值拼成 k=v&…，末尾拼 &key=商户密钥，以商户密钥做 HMAC-SHA256，结果转大写十六进制
     *
     * @param params 参数（须已含 sign_type，不含 sign）
     * @param key    商户支付密钥
     * @return 签名
     */
    public static String sha256Sign(Map<String, String> params, String key) {
        String content = SignUtils.getSignContent1(params, key);
        return new HmacUtils(HmacAlgorithms.HMAC_SHA_256, key.getBytes(StandardCharsets.UTF_8))
                .hmacHex(content.getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }
}
