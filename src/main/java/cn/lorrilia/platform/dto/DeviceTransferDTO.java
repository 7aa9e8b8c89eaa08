/*
 * Carries a device transfer: the inherited transfer entity plus a list of device numbers, a
 * direction code and an agent code.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.DeviceTransfer;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class DeviceTransferDTO extends DeviceTransfer {
    public static final String OUT = "1";
    public static final String GET = "2";

    //拥有的设备编号
    private List<String> deviceNoList;

    //交易类型 OUT 转出  GET转入
    private String type;

    //代理商sn码
    private String snNo;

}
