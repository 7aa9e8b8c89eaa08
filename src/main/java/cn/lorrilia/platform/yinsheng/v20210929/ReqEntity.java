/*
 * A request message for one interface method: the constructor sets the type and method, and the
 * other fields start with fixed defaults.
 */
package cn.lorrilia.platform.yinsheng.v20210929;

import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.Data;

/**
 * 银盛 SaaS 接口（v20210929）的请求报文：业务参数 data 为DES加密后的Base64串，signValue 为对其余字段的RSA签名。
 */
@Data
public class ReqEntity {

    /**
     * 报文类型
     */
    private String msgCode;
    /**
     * 接口方法名
     */
    private String method;
    /**
     * Fixed defaults; the constructor sets only msgCode and method.
     */
    private String version = "1.0";
    private String charset = "UTF-8";
    private String signType = "RSA";
    /**
     * 请求时间 yyyy-MM-dd HH:mm:ss
     */
    private String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    /**
     * 请求来源商户编号
     */
    private String src;
    /**
     * 请求流水号
     */
    private String reqFlowId;
    /**
     * 业务参数
     */
    private String data;
    private String signValue;

    /**
     * The only constructor, so every request needs a ReqMethod; timeStamp is taken when the object
     * is built, in the JVM's default time zone.
     */
    public ReqEntity(ReqMethod reqMethod) {
        this.msgCode = reqMethod.getMsgCode();
        this.method = reqMethod.getMethod();
    }
}
