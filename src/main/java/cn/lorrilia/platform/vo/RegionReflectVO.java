/*
 * MyBatis-Plus entity for one row of tb_pluss_region_reflect, linking a channel number to source
 * and target region code values. Four extra region-code objects can be filled by queries but are
 * kept out of table writes.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.RegionCodeLs;
import cn.lorrilia.platform.entity.RegionCodeRyx;
import cn.lorrilia.platform.entity.RegionCodeSxf;
import cn.lorrilia.platform.entity.RegionCodeYs;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Lombok generates accessors, equals, hashCode and toString. Chained accessors make each setter
 * return this, and the id comes from database auto-increment.
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_region_reflect")
public class RegionReflectVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 渠道号
     */
    @TableField("channel")
    private Integer channel;

    /**
     * 原始地区码值
     */
    @TableField("regionSrc")
    private Integer regionSrc;

    /**
     * 目标地区码值
     */
    @TableField("regionDes")
    private Integer regionDes;

    /*================ 扩展字段 ================*/

    @TableField(exist = false)
    private RegionCodeLs src;

    /**
     * exist = false keeps these out of generated SQL, so a custom query or the caller must fill
     * them.
     */
    @TableField(exist = false)
    private RegionCodeSxf sxf;

    @TableField(exist = false)
    private RegionCodeRyx ryx;

    @TableField(exist = false)
    private RegionCodeYs ys;
}
