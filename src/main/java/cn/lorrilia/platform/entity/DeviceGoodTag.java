/*
 * Maps a named tag row with an integer sort key. Lombok supplies the accessors and chained
 * setters.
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
 * 设备商品标签表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device_good_tag")
public class DeviceGoodTag implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key; it is null until the row is inserted.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 标签名称
     */
    @TableField(value = "tag")
    private String tag;

    /**
     * 排序（升序）
     */
    @TableField(value = "sort")
    private Integer sort;

}
