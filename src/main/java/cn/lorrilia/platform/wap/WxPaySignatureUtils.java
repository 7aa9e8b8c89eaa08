package cn.lorrilia.platform.wap;

import java.util.Map;

import cn.lorrilia.platform.wechat.MicroPayCore;

/**
 * 微信支付 v2 MD5 签名（公众号 JSAPI 下单）
 */
public class WxPaySignatureUtils {

    private WxPaySignatureUtils() {
    }

    /**
     * MD5 签名：去掉空值与 sign 后按参数名排序拼接，末尾拼 &key=商户密钥，取 MD5 转大写
     *
     * @param params 请求参数
     * @param key    商户支付密钥
     * @return 签名
     */
    public static String signature(Map<String, String> params, String key) {
        return MicroPayCore.buildMysign(MicroPayCore.paraFilter(params), key);
    }
}
