/*
 * Maps a postage rule: the areas it covers, a text status, the fee for the first weight unit and
 * the fee for each further unit. WEIGHT_UNIT is one kilogram as a BigDecimal, so a fee can be
 * worked out as firstWeight plus nextWeight for each unit past the first. For example, 3 kg with
 * fees 10 and 4 gives 10 + 2 × 4 = 18.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 运费配置：按地区（areaCode）配置首重与续重运费，status "1" 启用。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_postage_config")
public class PostageConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 首重与续重的重量单位（1 kg）
     */
    public static final BigDecimal WEIGHT_UNIT = BigDecimal.ONE;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 适用地区编码，可含多个
     */
    @TableField("areaCode")
    private String areaCode;

    /**
     * 状态：1 启用
     */
    @TableField("status")
    private String status;

    /**
     * 首重运费
     */
    @TableField("firstWeight")
    private BigDecimal firstWeight;

    /**
     * 续重运费（每个重量单位）
     */
    @TableField("nextWeight")
    private BigDecimal nextWeight;
}
