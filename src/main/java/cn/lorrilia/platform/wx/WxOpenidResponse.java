/*
 * Same fields as the web authorization response, except that unionid is missing.
 */
package cn.lorrilia.platform.wx;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 以code换取openid的响应，字段名与微信返回的JSON一致。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxOpenidResponse extends WxCommonResponse {

    private String access_token;

    private Long expires_in;

    private String refresh_token;

    private String openid;
}
