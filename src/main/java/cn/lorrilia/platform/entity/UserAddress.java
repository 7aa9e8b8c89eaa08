/*
 * Maps tb_pluss_user_address rows that hold a user's contact name, phone, area code and name, and
 * street address. The two constants are the values that type and defFlag hold, but their types
 * differ: type is an Integer compared with ADDRESS_TYPE_COLLECT, and defFlag is a String compared
 * with DEFAULT_FLAG. A comparison across types, such as Integer 1 against "1", never matches under
 * equals. userId is an Integer, while id is a Long.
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
 * 用户收货地址：type 1 为收货地址，defFlag "1" 为默认地址。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_user_address")
public class UserAddress implements Serializable {

    /**
     * Serialization version; keep it fixed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 地址类型：收货地址
     */
    public static final Integer ADDRESS_TYPE_COLLECT = 1;

    /**
     * 默认地址标记
     */
    public static final String DEFAULT_FLAG = "1";

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 用户ID
     */
    @TableField("userId")
    private Integer userId;

    /**
     * 地址类型：1 收货地址
     */
    @TableField("type")
    private Integer type;

    /**
     * 联系人姓名
     */
    @TableField("name")
    private String name;

    /**
     * 联系人手机号
     */
    @TableField("phone")
    private String phone;

    /**
     * 地区编码（省-市-区）
     */
    @TableField("areaCode")
    private String areaCode;

    /**
     * 地区名称
     */
    @TableField("areaName")
    private String areaName;

    /**
     * 详细地址
     */
    @TableField("address")
    private String address;

    /**
     * 是否默认：1 默认 0 否
     */
    @TableField("defFlag")
    private String defFlag;
}
