/*
 * Maps an activation-gift activity row: the owning user, merchant and store, the activity name, a
 * string type code and the gift amount. createDt is filled on insert, so callers set only the
 * business fields; chained setters allow building a row in one expression.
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
import java.util.Date;

/**
 * <p>
 * 活动：激活送（会员开卡赠送金额）
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_activity_activate")
public class ActivityActivate implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment Integer key, assigned by the database and written back after insert; the
     * other activity tables here use the same kind of key.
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
     * 门店名称
     */
    @TableField(value = "storeName")
    private String storeName;

    /**
     * 活动名称
     */
    @TableField(value = "name")
    private String name;

    /**
     * 活动类型 0：充值 1：消费返 2：激活送
     */
    @TableField(value = "type")
    private String type;

    /**
     * 赠送金额
     */
    @TableField(value = "giveMoney")
    private Double giveMoney;

    /**
     * 创建时间
     */
    @TableField(value = "createDt", fill = FieldFill.INSERT)
    private Date createDt;

}
