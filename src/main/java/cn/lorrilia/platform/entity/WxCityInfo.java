/*
 * Maps tb_pluss_wx_city_info rows that pair a region name string with its region code string
 * through explicit column names; the chained setters let a row be built in one expression.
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
 * 微信地区编码：cityName（"中国,省,市,区"）对应的地区编码 cityCode。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_wx_city_info")
public class WxCityInfo implements Serializable {

    /**
     * Serialization version; keep it fixed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 地区名称
     */
    @TableField("cityName")
    private String cityName;

    /**
     * 地区编码
     */
    @TableField("cityCode")
    private String cityCode;
}
