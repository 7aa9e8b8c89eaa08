/*
 * Root level; its citylist field holds LeshuaCity entries with their areas.
 */
package cn.lorrilia.platform.leshua;

import java.util.List;

import lombok.Data;

/**
 * 省份：编码、名称与下辖城市
 */
@Data
public class LeshuaProvince {
    private String code;
    private String name;
    private List<LeshuaCity> citylist;
}
