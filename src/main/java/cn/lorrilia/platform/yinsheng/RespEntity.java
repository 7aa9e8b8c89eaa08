/*
 * Carries a response's signature, return code, message and business JSON text as plain fields with
 * Lombok-generated accessors, plus SUCCESS and FAIL string constants.
 */
package cn.lorrilia.platform.yinsheng;

import lombok.Data;

/**
 * 响应实体
 */
@Data
public class RespEntity {

    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";

    /**
     * 签名
     */
    private String sign;
    /**
     * 返回码
     */
    private String responseCode;
    /**
     * 响应信息
     */
    private String responseMeg;

    /**
     * 报文
     */
    private String bizResponseJson;
}
