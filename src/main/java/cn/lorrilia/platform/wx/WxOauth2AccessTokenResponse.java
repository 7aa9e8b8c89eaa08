/*
 * Errors come from the parent; the fields hold the token pair, its lifetime and the user's openid
 * and unionid.
 */
package cn.lorrilia.platform.wx;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 网页授权access_token的响应，字段名与微信返回的JSON一致。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxOauth2AccessTokenResponse extends WxCommonResponse {

    private String access_token;

    private Long expires_in;

    private String refresh_token;

    private String openid;

    private String unionid;
}
