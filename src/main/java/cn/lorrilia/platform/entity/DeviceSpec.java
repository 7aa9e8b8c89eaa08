/*
 * Maps one specification of a goods code: spec code, name, description, weight and a postage flag.
 * weight is a BigDecimal for exact decimals. postageFlag is compared as a string, so "00" and "0"
 * are different values.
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
 * <p>
 * 设备规格表（商品编码 code + 规格 spec 唯一）
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device_spec")
public class DeviceSpec implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key; null on a new object until insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商品编码
     */
    @TableField(value = "code")
    private String code;

    /**
     * 规格编码
     */
    @TableField(value = "spec")
    private String spec;

    /**
     * 规格名称
     */
    @TableField(value = "specName")
    private String specName;

    /**
     * 规格描述
     */
    @TableField(value = "specDesc")
    private String specDesc;

    /**
     * 重量
     */
    @TableField(value = "weight")
    private BigDecimal weight;

    /**
     * 邮费标志 00：包邮
     */
    @TableField(value = "postageFlag")
    private String postageFlag;

}
