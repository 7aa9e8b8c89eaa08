/*
 * Errors come from the parent; only openid and unionid are kept.
 */
package cn.lorrilia.platform.wx;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 获取用户基本信息的响应，字段名与微信返回的JSON一致。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxUserInfoResponse extends WxCommonResponse {

    private String openid;

    private String unionid;
}
