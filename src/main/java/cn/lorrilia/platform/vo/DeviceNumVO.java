/*
 * A Lombok @Data holder for total, bound and unbound device counts, plus a list of DeviceStockVO
 * entries.
 */
package cn.lorrilia.platform.vo;

import lombok.Data;

import java.util.List;

@Data
public class DeviceNumVO {

    private Integer totalDeviceNum;
    
    private Integer totalBindNum;
    
    private Integer totalUnbindNum;
    
    private List<DeviceStockVO>list;
}
