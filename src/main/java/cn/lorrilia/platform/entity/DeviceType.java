/*
 * Maps a device type code together with an integer showFlag that is consulted when devices of that
 * type are bound. showFlag is a boxed Integer, so a row without a flag yields null, and unboxing
 * it, as in showFlag == 1, throws NullPointerException.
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
 * 设备类型表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device_type")
public class DeviceType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key assigned on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 设备类型编码
     */
    @TableField(value = "code")
    private String code;

    /**
     * 出库展示标志 1：只有归属人或其推广服务商团队可以绑定
     */
    @TableField(value = "showFlag")
    private Integer showFlag;

}
