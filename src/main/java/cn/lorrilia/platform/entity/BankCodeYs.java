/*
 * Maps rows of tb_pluss_bank_code_ys, a branch code lookup keyed by the column names contactLine,
 * branchName and bankName, which BankCard also uses. No field carries @TableId, so MyBatis-Plus
 * sees no primary key for this table.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * <p>
 * 支行编号
 * </p>
 *
 */
@Data
@EqualsAndHashCode
@ToString
@Accessors(chain = true)
@TableName("tb_pluss_bank_code_ys")
public class BankCodeYs implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableField(value = "contactLine")
    private String contactLine;

    @TableField(value = "branchName")
    private String branchName;

    @TableField(value = "bankType")
    private String bankType;

    @TableField(value = "bankName")
    private String bankName;

    @TableField(value = "cityCode")
    private String cityCode;

}
