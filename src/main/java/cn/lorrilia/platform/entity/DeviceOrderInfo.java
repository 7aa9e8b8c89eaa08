/*
 * Maps a device purchase order placed by a user: goods code, device version, quantity, total
 * price, order type, a status code and the payment transaction number. createTime is filled on
 * insert and updateTime on both insert and update, through whatever MyBatis-Plus meta-object
 * handler the application registers. sumPrice is a BigDecimal, so totals keep exact decimal
 * places. userId is a String here, whereas DeviceOperateInfo and DeviceStock hold user ids as
 * Long, so values need converting when they pass between them.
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
 * <p>
 * 设备订单信息表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device_order_info")
public class DeviceOrderInfo implements Serializable {

    /**
     * An explicit version number means serialized orders don't depend on a compiler-computed value
     * that shifts with the field list.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Long, unlike DeviceDetail's Integer id, so BeanUtils.copyProperties from a DeviceDetail
     * leaves it null and the database assigns it.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 订单号
     */
    @TableField(value = "orderNo")
    private String orderNo;

    /**
     * 用户id
     */
    @TableField(value = "userId")
    private String userId;

    /**
     * 商品编码
     */
    @TableField(value = "code")
    private String code;

    /**
     * 设备版本（DeviceDetail.type）
     */
    @TableField(value = "deviceType")
    private String deviceType;

    /**
     * 数量
     */
    @TableField(value = "num")
    private Integer num;

    /**
     * 订单总价
     */
    @TableField(value = "sumPrice")
    private BigDecimal sumPrice;

    /**
     * 订单类型
     */
    @TableField(value = "orderType")
    private String orderType;

    /**
     * 状态 0：待支付 1：已支付
     */
    @TableField(value = "status")
    private String status;

    /**
     * 支付流水号
     */
    @TableField(value = "transNo")
    private String transNo;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

}
