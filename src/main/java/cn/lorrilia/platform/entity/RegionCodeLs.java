/*
 * Binds the shared region-code fields to their own table. callSuper = true makes equals, hashCode
 * and toString include the inherited fields.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 乐刷地区编码字典：省市区名称对应乐刷的省、市、区编码。
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@TableName("tb_pluss_region_code_ls")
public class RegionCodeLs extends RegionCode {

    private static final long serialVersionUID = 1L;
}
