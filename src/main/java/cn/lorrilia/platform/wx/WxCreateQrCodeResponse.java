/*
 * Errors come from the parent; ticket, lifetime and url are filled on success. The service reads
 * only url.
 */
package cn.lorrilia.platform.wx;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 生成带参数二维码的响应，字段名与微信返回的JSON一致。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxCreateQrCodeResponse extends WxCommonResponse {

    private String ticket;

    private Integer expire_seconds;

    private String url;
}
