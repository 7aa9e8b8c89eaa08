/*
 * Builds the status reply for a scanning device from its stock record. V1 fills in the serial
 * number and the activating merchant id, and V2 reuses V1 and adds the merchant name.
 */
package cn.lorrilia.platform.alidevice;

import cn.lorrilia.platform.entity.DeviceStock;

import lombok.Data;

/**
 * 扫码王设备状态：设备号与激活（绑定）它的商户；未绑定时 mercId 为空。
 */
@Data
public class AliScanCodeDeviceStatus {

    /**
     * 设备号
     */
    private String sn;
    /**
     * 绑定的商户ID
     */
    private String mercId;
    /**
     * 绑定的商户名称
     */
    private String mercName;

    /**
     * 设备状态，无效设备号返回失败
     */
    public static RespDeviceEntity getAliDeviceStatusV1(DeviceStock deviceStock) {
        // A null record means the serial number matched nothing, so the failure reply carries no
        // data.
        if (deviceStock == null) {
            return RespDeviceEntity.fail("无效的设备号!");
        }
        AliScanCodeDeviceStatus status = new AliScanCodeDeviceStatus();
        status.setSn(deviceStock.getSnNo());
        status.setMercId(deviceStock.getActMercId());
        return RespDeviceEntity.success("获取成功", status);
    }

    /**
     * 设备状态（含商户名称），无效设备号返回失败
     */
    public static RespDeviceEntity getAliDeviceStatusV2(DeviceStock deviceStock) {
        // Calling V1 first keeps the null check in one place.
        RespDeviceEntity resp = getAliDeviceStatusV1(deviceStock);
        // Data is null only in the failure case, so the cast always applies to the status object
        // V1 just built.
        if (resp.getData() != null) {
            ((AliScanCodeDeviceStatus) resp.getData()).setMercName(deviceStock.getActMercName());
        }
        return resp;
    }
}
