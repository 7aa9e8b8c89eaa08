/*
 * Two payment modes of the scanning device, each holding the lowercase code string that getCode
 * returns.
 */
package cn.lorrilia.platform.alidevice;

/**
 * 阿里云扫码王设备的收款方式(payCode)。
 */
public enum AliScanCodeDevicePayEnum {

    /**
     * 扫付款码收款
     */
    BARCODE("barcode"),
    /**
     * 展示二维码收款
     */
    QRCODE("qrcode");

    private String code;

    AliScanCodeDevicePayEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
