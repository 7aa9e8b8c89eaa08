/*
 * Maps a device product listing: goods code and that code's display name, product name, image,
 * short and rich-text descriptions, a tag reference, a sort key and a listing status. status, sort
 * and tagId are boxed Integers, so unset values stay null. Under MyBatis-Plus's default not-null
 * strategy, null values are left out of updates and entity query conditions instead of being
 * written as zero.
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
 * 设备商品表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device_goods")
public class DeviceGoods implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key assigned by the database on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商品编码
     */
    @TableField(value = "code")
    private String code;

    /**
     * 商品编码名称（同 DEVICE_TYPE 字典项名称）
     */
    @TableField(value = "codeName")
    private String codeName;

    /**
     * 商品名称
     */
    @TableField(value = "name")
    private String name;

    /**
     * 商品图片
     */
    @TableField(value = "deviceLogo")
    private String deviceLogo;

    /**
     * 商品简介
     */
    @TableField(value = "introDesc")
    private String introDesc;

    /**
     * 商品详情（图文）
     */
    @TableField(value = "detail")
    private String detail;

    /**
     * 标签分类id
     */
    @TableField(value = "tagId")
    private Integer tagId;

    /**
     * 排序（升序）
     */
    @TableField(value = "sort")
    private Integer sort;

    /**
     * 状态 1：上架
     */
    @TableField(value = "status")
    private Integer status;

}
