/*
 * Four device operations, each with a two-digit code string; store getCode(), not name(), because
 * the two differ.
 */
package cn.lorrilia.platform.enums;

/**
 * 设备操作类型, code 存入设备操作信息表(DeviceOperateInfo)。
 */
public enum DeviceOperateType {

    /**
     * 设备入库
     */
    IN("01"),
    /**
     * 设备划拨
     */
    TRANSFER("02"),
    /**
     * 接收划拨
     */
    RECEIVE("03"),
    /**
     * 绑定商户
     */
    BIND("04");

    private String code;

    DeviceOperateType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
