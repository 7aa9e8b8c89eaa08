/*
 * Maps tb_pluss_sub_merc_code_ys, a lookup from a city name to a city code and a province code.
 * Explicit @TableField names bind each field to its column, so pCode maps to the column pCode
 * exactly as written.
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
 * 银盛特约商户地区分类码：按城市名（name）前缀匹配，得到上送的省（pCode）、市（code）编码。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_sub_merc_code_ys")
public class SubMercCodeYs implements Serializable {

    /**
     * Serialization version; keep it fixed for compatibility with serialized copies.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 城市名称
     */
    @TableField("name")
    private String name;

    /**
     * 市编码
     */
    @TableField("code")
    private String code;

    /**
     * 省编码
     */
    @TableField("pCode")
    private String pCode;
}
