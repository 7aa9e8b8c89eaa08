/*
 * Gives the inherited region-code columns a separate table. Equality and the string form include
 * the base class fields through callSuper.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 瑞银信地区编码字典：省市区名称对应瑞银信的省、市、区编码。
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@TableName("tb_pluss_region_code_ryx")
public class RegionCodeRyx extends RegionCode {

    private static final long serialVersionUID = 1L;
}
