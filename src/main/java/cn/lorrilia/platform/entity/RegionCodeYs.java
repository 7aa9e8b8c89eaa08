/*
 * Maps region names only (province, city and area), with no code columns. It does not extend
 * RegionCode, so it cannot be passed where a RegionCode is expected even though it shares three
 * column names.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 银盛地区字典：银盛进件所用的省、市、区名称。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_region_code_ys")
public class RegionCodeYs implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 省
     */
    @TableField("province")
    private String province;

    /**
     * 市
     */
    @TableField("city")
    private String city;

    /**
     * 区
     */
    @TableField("area")
    private String area;
}
