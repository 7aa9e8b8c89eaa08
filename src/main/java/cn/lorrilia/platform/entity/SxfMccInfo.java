/*
 * MyBatis-Plus entity mapping one row of tb_pluss_sxf_mcc_info: an MCC code, three text columns
 * and a type. Chained accessors let setters return this, so a row can be built in one expression.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * mcc码信息
 */
@TableName("tb_pluss_sxf_mcc_info")
@Data
@Accessors(chain = true)
public class SxfMccInfo implements Serializable {

    private static final long serialVersionUID=1L;

    /**
     * Auto-increment key, so it stays null before insert and is filled by the database.
     */
    @TableId(value = "F_ID", type = IdType.AUTO)
    private Integer fId;

    @TableField("F_mcc_code")
    private String fMccCode;

    @TableField(value = "F_grandpa_txt")
    private String fGrandpaTxt;

    @TableField(value = "F_father_txt")
    private String fFatherTxt;

    @TableField(value = "F_mcc_txt")
    private String fMccTxt;

    @TableField(value = "F_mcc_type")
    private String fMccType;


    public SxfMccInfo() {

    }

}
