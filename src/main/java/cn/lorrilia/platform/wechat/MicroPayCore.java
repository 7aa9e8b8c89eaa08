package cn.lorrilia.platform.wechat;

import java.util.HashMap;
import java.util.Map;

import cn.lorrilia.platform.util.MD5Util;
import cn.lorrilia.platform.util.SignUtils;

/**
 * 微信付款码相关请求的参数过滤与 MD5 签名
 */
public class MicroPayCore {

    private MicroPayCore() {
    }

    /**
     * 去掉空值与 sign 参数
     *
     * @param params 请求参数
     * @return 参与签名的参数
     */
    public static Map<String, String> paraFilter(Map<String, String> params) {
        Map<String, String> result = new HashMap<>(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (value == null || value.isEmpty() || "sign".equals(entry.getKey())) {
                continue;
            }
            result.put(entry.getKey(), value);
        }
        return result;
    }

    /**
     * MD5 签名：参数按名排序拼成 k=v&…，末尾拼 &key=商户密钥，取 MD5 转大写
     *
     * @param params 已过滤的参数
     * @param key    商户支付密钥
     * @return 签名
     */
    public static String buildMysign(Map<String, String> params, String key) {
        return MD5Util.MD5Encode(SignUtils.getSignContent1(params, key), "UTF-8").toUpperCase();
    }
}
