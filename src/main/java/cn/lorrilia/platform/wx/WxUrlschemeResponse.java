package cn.lorrilia.platform.wx;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 响应信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxUrlschemeResponse extends WxCommonResponse {
    /**
     * URL Scheme码，可用于短信、邮件、网页、微信内等拉起小程序的业务场景
     */
    private String openlink;
}
