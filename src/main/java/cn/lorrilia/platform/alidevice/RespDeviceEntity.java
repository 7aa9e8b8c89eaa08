/*
 * Reply returned to the scanning device. It is built only through the static factories, and all of
 * them go through of, so every reply carries one of the three code constants. fail leaves data
 * null unless data is passed in.
 */
package cn.lorrilia.platform.alidevice;

import lombok.Data;

/**
 * 返回给扫码王设备的应答：code 为 0 成功、1 失败、2 等待（结果未知，设备稍后查询）。
 */
@Data
public class RespDeviceEntity {

    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    /**
     * AWAIT means the result is unknown: the device should query again later instead of treating
     * the payment as failed.
     */
    public static final int AWAIT = 2;

    private int code;

    private String message;

    private Object data;

    /**
     * Private, so callers cannot set a code outside SUCCESS, FAIL and AWAIT.
     */
    private static RespDeviceEntity of(int code, String message, Object data) {
        RespDeviceEntity entity = new RespDeviceEntity();
        entity.setCode(code);
        entity.setMessage(message);
        entity.setData(data);
        return entity;
    }

    public static RespDeviceEntity success(String message, Object data) {
        return of(SUCCESS, message, data);
    }

    public static RespDeviceEntity fail(String message) {
        return of(FAIL, message, null);
    }

    public static RespDeviceEntity fail(String message, Object data) {
        return of(FAIL, message, data);
    }

    public static RespDeviceEntity await(String message, Object data) {
        return of(AWAIT, message, data);
    }
}
