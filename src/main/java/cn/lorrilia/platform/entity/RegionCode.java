/*
 * Abstract base that carries the id and the six region columns but has no @TableName, so it maps
 * to no table by itself. Each subclass adds its own table name and inherits these fields. Because
 * @Accessors(chain = true) is declared here, the inherited setters return RegionCode and not the
 * subclass, so a chain started on a subclass continues as the base type.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 通道地区编码字典的共同字段：省市区名称与通道的省、市、区编码（各通道一张表，见子类）。
 */
@Data
@Accessors(chain = true)
public abstract class RegionCode implements Serializable {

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

    /**
     * 省编码
     */
    @TableField("provinceCode")
    private String provinceCode;

    /**
     * 市编码
     */
    @TableField("cityCode")
    private String cityCode;

    /**
     * 区编码
     */
    @TableField("areaCode")
    private String areaCode;
}
