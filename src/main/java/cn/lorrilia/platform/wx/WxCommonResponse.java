/*
 * Base for the WeChat response classes here; an errcode of 0 means success.
 */
package cn.lorrilia.platform.wx;

import lombok.Data;

/**
 * 微信接口的公共响应：错误码与错误信息。
 */
@Data
public class WxCommonResponse {

    private Integer errcode;

    private String errmsg;
}
