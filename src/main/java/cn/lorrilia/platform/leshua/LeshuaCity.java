/*
 * Middle level: LeshuaProvince.citylist holds these, and areaList holds LeshuaArea entries.
 */
package cn.lorrilia.platform.leshua;

import java.util.List;

import lombok.Data;

/**
 * 城市：编码、名称与下辖区县
 */
@Data
public class LeshuaCity {
    private String code;
    private String name;
    private List<LeshuaArea> areaList;
}
