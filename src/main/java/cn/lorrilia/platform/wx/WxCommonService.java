/*
 * Declares the WeChat platform calls: access tokens, OAuth2 info, openid, user info, template
 * messages, QR codes, JS-API ticket and config, and URL scheme. Every call except
 * getJsApiConfigParam takes a WxAccessTokenRequest.
 */
package cn.lorrilia.platform.wx;

import com.alibaba.fastjson.JSONObject;

import javax.servlet.http.HttpServletRequest;

public interface WxCommonService {
    /**
     * The OAuth2 prefix starts with this one, so a key match on this prefix alone also matches
     * OAuth2 keys.
     */
    String WX_ACCESS_TOKEN_PREFIX_CODE = "accesstoken:";
    String WX_OAUTH2_ACCESS_TOKEN_PREFIX_CODE = "accesstoken:oauth2:";
    String WX_JSAPI_TICKET_PREFIX_CODE = "jsapi:ticket:";

    String getAccessToken(WxAccessTokenRequest wxAccessTokenRequest, Boolean forceRefrash);

    WxOauth2AccessTokenResponse getOauth2Info(WxAccessTokenRequest wxAccessTokenRequest);

    WxOpenidResponse getWxOpenId(WxAccessTokenRequest wxAccessTokenRequest);

    void sendTemplateMsg(WxTemolateRequest wxTemolateRequest, WxAccessTokenRequest tokenRequest);

    WxUserInfoResponse getWxUserInfo(WxAccessTokenRequest wxAccessTokenRequest,String openId);

    WxCreateQrCodeResponse getWxQrCode(WxAccessTokenRequest wxAccessTokenRequest, WxCreateQrCodeRequest wxCreateQrCodeRequest);

    String getJsapiTicket(WxAccessTokenRequest wxAccessTokenRequest,String urlHost);

    JSONObject getJsApiConfigParam(HttpServletRequest request);

    WxUrlschemeResponse getUrlecheme(WxAccessTokenRequest wxAccessTokenRequest, WxJumpWxa wxJumpWxa);
}
