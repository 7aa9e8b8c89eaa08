/*
 * Adds other channels' category codes and descriptions to MccReflect. With callSuper = true,
 * equals and hashCode also compare the inherited fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MccReflect;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MccReflectVO extends MccReflect {
    /** 随行付商户经营类目描述  **/
    private String sxfMccDesc;

    /** 瑞银信商户经营类目编码  **/
    private String ryxMcc;

    /** 瑞银信商户经营类目描述  **/
    private String ryxMccDesc;

    /** 银盛商户经营类目编码  **/
    private String ysMcc;

    /** 银盛商户经营类目描述  **/
    private String ysMccDesc;
}
