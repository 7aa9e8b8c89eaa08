/*
 * Maps one row of tb_pluss_mcc_info_ys for MyBatis-Plus: an MCC code with its description, three
 * string attributes, a type, merchant-type and industry codes with descriptions, and creator and
 * creation-time values, all held as strings.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
@TableName("tb_pluss_mcc_info_ys")
public class MccInfoYs implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No id type is set, so how ids are generated follows the MyBatis-Plus global setting.
     */
    @TableId("id")
    private Long id;

    @TableField("mccCode")
    private String mccCode;

    @TableField("mccDesc")
    private String mccDesc;

    /**
     * Column names are given verbatim and in camelCase, so each must match the table's spelling
     * exactly.
     */
    @TableField("compan")
    private String compan;

    @TableField("individual")
    private String individual;

    @TableField("micro")
    private String micro;

    @TableField("type")
    private String type;

    @TableField("mchType")
    private String mchType;

    @TableField("mchTypeDesc")
    private String mchTypeDesc;

    @TableField("industry")
    private String industry;

    @TableField("industryDesc")
    private String industryDesc;

    @TableField("creator")
    private String creator;

    /**
     * Filled only on insert, and only by a registered fill handler; that handler must supply a
     * String.
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private String createTime;

}
