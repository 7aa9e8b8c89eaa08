/*
 * Maps a spend-based rebate activity for a merchant's store: a numeric type picks the rebate form,
 * comsumeMoney is the spend threshold, returnMoney the amount returned and percent a whole-number
 * rate. For percent, 5 on a spend of 200 works out to 200 × 5 / 100 = 10. The start and end dates
 * go with timeType 1. No column here is auto-filled, so every value comes from the caller.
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
 * 活动：消费满返
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_activity_consum_return")
public class ActivityConsumReturn implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, written back onto the object after insert.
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
     * 商户名称
     */
    @TableField(value = "merchantName")
    private String merchantName;

    /**
     * 门店id
     */
    @TableField(value = "storeId")
    private String storeId;

    /**
     * 门店名称
     */
    @TableField(value = "storeName")
    private String storeName;

    /**
     * 返现类型 0：满减 1：满返（按倍数） 2：消费折扣（百分比）
     */
    @TableField(value = "type")
    private Integer type;

    /**
     * 消费金额（满额门槛）
     */
    @TableField(value = "comsumeMoney")
    private Double comsumeMoney;

    /**
     * 返现金额
     */
    @TableField(value = "returnMoney")
    private Double returnMoney;

    /**
     * 返利百分比，5 表示 5%
     */
    @TableField(value = "percent")
    private Double percent;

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
