/*
 * Maps one row that pairs province, city and area names with the area code that a payment channel
 * expects on transactions. Lookups go by the stored name strings, so a caller's names must match
 * that stored text for a code to be found.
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
 * 瑞银信交易地区编码：按省、市、区名称取交易上送的 areaInfo 编码。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_pay_area_ryx")
public class PayAreaRyx implements Serializable {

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
     * 瑞银信交易地区编码
     */
    @TableField("areaCode")
    private String areaCode;
}
