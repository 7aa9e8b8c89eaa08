/*
 * Holds the credentials for a WeChat token call; the static builders fill either the
 * client-credential form or the web authorization form.
 */
package cn.lorrilia.platform.wx;

import lombok.Data;

/**
 * 微信接口凭证请求参数：appid、secret，网页授权时还有code与接口地址模板。
 */
@Data
public class WxAccessTokenRequest {

    private String appid;

    private String secret;

    /**
     * 网页授权code
     */
    private String code;

    /**
     * 接口地址模板，APPID、SECRET、CODE 由参数替换
     */
    private String url;

    /**
     * Client-credential form: code and url stay null.
     */
    public static WxAccessTokenRequest buidWxToken(String appid, String secret) {
        WxAccessTokenRequest request = new WxAccessTokenRequest();
        request.setAppid(appid);
        request.setSecret(secret);
        return request;
    }

    /**
     * Web authorization form: reuses the two-argument builder, then adds the authorization code
     * and the URL template.
     */
    public static WxAccessTokenRequest buidWxToken(String appid, String secret, String code, String url) {
        WxAccessTokenRequest request = buidWxToken(appid, secret);
        request.setCode(code);
        request.setUrl(url);
        return request;
    }
}
