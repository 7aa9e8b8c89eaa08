/*
 * Maps one points-exchange order: the goods id, the exchanging user as a Long id, the goods name,
 * the points cost as a BigDecimal and an order number. It also holds the recipient name, phone and
 * shipping address, an integer status and a creation time filled on insert. Because the name and
 * price are stored on the row itself, reading an exchange record needs no join to the goods table.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 官方商品积分兑换记录：status 0 待支付运费，1 已兑换。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_official_goods_exchange")
public class OfficialGoodsExchange implements Serializable {

    /**
     * status is an Integer here, unlike the String status of several other entities, so the
     * pending and exchanged states compare as the numbers 0 and 1.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商品ID
     */
    @TableField("goodId")
    private Integer goodId;

    /**
     * 兑换用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 商品名称
     */
    @TableField("name")
    private String name;

    /**
     * 兑换积分
     */
    @TableField("price")
    private BigDecimal price;

    /**
     * 订单号
     */
    @TableField("orderNumber")
    private String orderNumber;

    /**
     * 收货人
     */
    @TableField("userName")
    private String userName;

    /**
     * 收货人手机号
     */
    @TableField("phone")
    private String phone;

    /**
     * 收货地址
     */
    @TableField("address")
    private String address;

    /**
     * 状态：0 待支付 1 已兑换
     */
    @TableField("status")
    private Integer status;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;
}
