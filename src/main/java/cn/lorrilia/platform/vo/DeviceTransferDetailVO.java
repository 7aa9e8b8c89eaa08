/*
 * Adds serial number, bind text, device name and in-stock time to a transfer detail row. The time
 * is bound from requests and written to JSON as yyyy-MM-dd HH:mm:ss.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.DeviceTransferDetail;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class DeviceTransferDetailVO extends DeviceTransferDetail {

    private String snNo;

    private String bindDesc;

    private String deviceName;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date inStockTime;
}
