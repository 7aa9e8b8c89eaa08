/*
 * Holds one device-mall cart row: a user id, the product's code, name, spec and picture, and a
 * quantity, each mapped to the same-named column. Lombok supplies getters and setters, and
 * @Accessors(chain = true) makes each setter return the object so several fields can be set in one
 * expression.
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
 * 设备商城购物车：用户加入的一种商品规格及数量。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merc_shop_trolley")
public class MercShopTrolley implements Serializable {

    /**
     * Fixed serialization id; num is a Long, so it can be null when a row leaves it unset.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 商品编码
     */
    @TableField("code")
    private String code;

    /**
     * 商品名称
     */
    @TableField("name")
    private String name;

    /**
     * 商品规格
     */
    @TableField("type")
    private String type;

    /**
     * 商品图片
     */
    @TableField("deviceLogo")
    private String deviceLogo;

    /**
     * 数量
     */
    @TableField("num")
    private Long num;
}
