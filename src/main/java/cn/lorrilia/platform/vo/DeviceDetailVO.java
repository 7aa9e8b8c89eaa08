/*
 * Carries one device model row: every DeviceDetail field plus total, sold and stock counts; the
 * callSuper settings make equals, hashCode and toString include the inherited fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.DeviceDetail;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 设备型号明细视图：设备明细实体加上库存与销量。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class DeviceDetailVO extends DeviceDetail {

    private static final long serialVersionUID = 1L;

    /**
     * 总数量
     */
    private Long totalCount;

    /**
     * 已售数量
     */
    private Long totalSold;

    /**
     * 库存数量
     */
    private Long stockNum;
}
