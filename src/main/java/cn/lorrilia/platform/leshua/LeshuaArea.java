/*
 * Leaf of the tree: LeshuaCity.areaList holds these entries.
 */
package cn.lorrilia.platform.leshua;

import lombok.Data;

/**
 * 区县：编码与名称
 */
@Data
public class LeshuaArea {
    private String code;
    private String name;
}
