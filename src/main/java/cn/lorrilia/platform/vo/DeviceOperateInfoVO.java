/*
 * Adds no fields to DeviceOperateInfo; with callSuper, Lombok's equals, hashCode and toString also
 * use the inherited entity fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.DeviceOperateInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 设备操作记录视图（按设备号列表与分页查询的结果行），字段同设备操作信息实体。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class DeviceOperateInfoVO extends DeviceOperateInfo {

    private static final long serialVersionUID = 1L;
}
