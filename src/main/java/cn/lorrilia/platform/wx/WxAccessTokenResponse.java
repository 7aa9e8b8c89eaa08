/*
 * Token response: errcode and errmsg come from the parent, the token and its lifetime are added
 * here.
 */
package cn.lorrilia.platform.wx;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 获取access_token的响应，字段名与微信返回的JSON一致。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxAccessTokenResponse extends WxCommonResponse {

    private String access_token;

    /**
     * 有效时长，单位秒
     */
    private Long expires_in;
}
