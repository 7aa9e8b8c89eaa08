/*
 * A request envelope whose requestId is a fresh 32-character hex UUID per instance, with version,
 * charset and RSA sign type preset.
 */
package cn.lorrilia.platform.yinsheng;

import java.util.UUID;

import lombok.Data;

@Data
public class ReqEntity {
    private String requestId = UUID.randomUUID().toString().replace("-", "");

    private String agentNo;
    private String version = "V100";
    private String charset = "UTF-8";
    private String signType = "RSA";
    private String sign;
    private String bizReqJson;
    private String srcMerchantNo;
}
