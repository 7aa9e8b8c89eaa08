package cn.lorrilia.platform.alidevice;

import lombok.Data;

/**
 * 支付宝扫码王设备提交的支付请求：设备号（code 或 sn）、金额（元）、付款码与备注。
 */
@Data
public class AliScanCodeDevicePayEntity {

    /**
     * 设备号
     */
    private String code;
    /**
     * 设备SN号
     */
    private String sn;
    /**
     * 支付金额，单位元
     */
    private Double fee;
    /**
     * 付款码
     */
    private String auth;
    /**
     * 备注
     */
    private String remark;
}
