/*
 * Maps a vendor code and model pair stored in tb_pluss_device. Each column is named explicitly in
 * camelCase, so a renamed field keeps its column only if its @TableField value is left in step
 * with it.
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
 * 设备（厂家与型号）
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device")
public class Device implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this key on insert; a freshly built object holds null.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 厂家编码
     */
    @TableField(value = "venderCode")
    private String venderCode;

    /**
     * 厂家型号
     */
    @TableField(value = "venderModel")
    private String venderModel;

}
