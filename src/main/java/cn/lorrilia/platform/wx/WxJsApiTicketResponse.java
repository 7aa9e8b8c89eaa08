/*
 * Errors come from the parent; the ticket and its lifetime are filled on success.
 */
package cn.lorrilia.platform.wx;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * jsapi_ticket的响应，字段名与微信返回的JSON一致。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxJsApiTicketResponse extends WxCommonResponse {

    private String ticket;

    private Integer expires_in;
}
