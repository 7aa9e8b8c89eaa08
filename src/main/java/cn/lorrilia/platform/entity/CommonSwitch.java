/*
 * Maps one row of tb_pluss_common_switch, a named setting whose status is read by looking up its
 * code. Lombok generates the accessors, and the chained setters return this, so a query object can
 * be built in one expression.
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
 * 通用开关表：一行一个开关（如是否允许进件、是否允许异地支付），按 code 查询其状态。
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_common_switch")
public class CommonSwitch implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so it stays null on a new
     * object until the insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 开关编码
     */
    @TableField(value = "code")
    private String code;

    /**
     * 开关状态
     */
    @TableField(value = "status")
    private String status;

}
