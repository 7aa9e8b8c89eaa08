/*
 * Extends the device stock entity with string-typed query fields such as start/end date and
 * start/end device number bounds; Lombok generates chained setters and equality that includes
 * inherited fields.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.DeviceStock;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = true)
public class DeviceStockDTO extends DeviceStock {
    private String userId;

    private String qrNo;

    private String pType;

    private String bindStatus;

    private String deviceName;

    /**
     * Dates are held as plain strings, and nothing here parses or checks their format.
     */
    private String startDate;

    private String endDate;

    private String startDeviceNo;

    private String endDeviceNo;

    private String noType;
}
