/*
 * Same code and name shape as ProvinceVO, with Lombok-generated accessors.
 */
package cn.lorrilia.platform.leshua;

import lombok.Data;

/**
 * 银行联行号查询的城市：编码与名称
 */
@Data
public class CityVO {
    private String code;
    private String name;
}
