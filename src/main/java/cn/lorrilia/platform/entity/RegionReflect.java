/*
 * Maps one translation entry made of a channel number, a source region value and a target region
 * value. A lookup supplies channel and regionSrc to get regionDes, so the same source value can
 * map to a different target for each channel.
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
 * 地区映射：原始地区码值（regionSrc）按渠道（1 随行付 3 瑞银信 4 银盛）映射到该渠道地区表的ID（regionDes）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_region_reflect")
public class RegionReflect implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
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
}
