/*
 * Maps a recharge-bonus activity for a merchant's store: topping up at least rechargeMoney earns
 * giveMoney, so rechargeMoney 100 with giveMoney 20 reads as a top-up of 100 earning 20. The start
 * and end dates go with timeType 1. No column is auto-filled.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 活动：充值满返（充值满额赠送金额）
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_activity_recharge")
public class ActivityRecharge implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, copied onto the object after insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 用户id
     */
    @TableField(value = "userId")
    private Integer userId;

    /**
     * 商户编号
     */
    @TableField(value = "merchantCode")
    private String merchantCode;

    /**
     * 门店id
     */
    @TableField(value = "storeId")
    private String storeId;

    /**
     * 充值金额（满额门槛）
     */
    @TableField(value = "rechargeMoney")
    private Double rechargeMoney;

    /**
     * 赠送金额
     */
    @TableField(value = "giveMoney")
    private Double giveMoney;

    /**
     * 时间类型 1：限定活动时间
     */
    @TableField(value = "timeType")
    private Integer timeType;

    /**
     * 活动开始时间
     */
    @TableField(value = "startDt")
    private Date startDt;

    /**
     * 活动结束时间
     */
    @TableField(value = "endDt")
    private Date endDt;

}
