/*
 * Field names match the JSON keys; the page path and its query string.
 */
package cn.lorrilia.platform.wx;

import lombok.Data;

/**
 * URL Scheme 跳转到的小程序页面，字段名与微信接口的JSON一致。
 */
@Data
public class WxJumpWxa {

    private String path;

    private String query;
}
