/*
 * Maps a bank code row: head-office code and name, branch clearing number and name, and the
 * province and city codes. Every column is named explicitly, and cnaps_code is the one snake_case
 * name among camelCase ones, so the field-to-column link doesn't rely on naming rules.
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
 * <p>
 * 随行付银行及支行（联行号）编码
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_bank_code_sxf")
public class BankCodeSxf implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, copied back after insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 总行编码
     */
    @TableField(value = "bankCode")
    private String bankCode;

    /**
     * 总行名称
     */
    @TableField(value = "bankName")
    private String bankName;

    /**
     * 支行联行号（查询条件中列名为 cnaps_code）
     */
    @TableField(value = "cnaps_code")
    private String cnapsCode;

    /**
     * 支行名称
     */
    @TableField(value = "cnapsName")
    private String cnapsName;

    /**
     * 省编码
     */
    @TableField(value = "provinceCode")
    private String provinceCode;

    /**
     * 市编码
     */
    @TableField(value = "cityCode")
    private String cityCode;

}
