/*
 * Maps one voice-box device row of tb_pluss_device_voice_box and also serves as a MyBatis-Plus
 * query example. Fields marked NOT_EMPTY drop out of entity-based WHERE clauses when they are null
 * or empty. The three name fields match with LIKE and wildcards on both sides, so "shop" finds any
 * name containing it. The two merchant IDs use the IGNORED update strategy, so an update from this
 * entity writes them even when they are null, which clears them.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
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
 * 语音宝设备表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device_voice_box")
public class DeviceVoiceBox implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 设备名称
     */
    @TableField(value = "boxName", whereStrategy = FieldStrategy.NOT_EMPTY, condition = "%s LIKE CONCAT('%%',#{%s},'%%')")
    private String boxName;

    /**
     * 设备编号
     */
    @TableField(value = "boxNo", whereStrategy = FieldStrategy.NOT_EMPTY)
    private String boxNo;

    /**
     * 属主商户名称
     */
    @TableField(value = "buyMercName", whereStrategy = FieldStrategy.NOT_EMPTY, condition = "%s LIKE CONCAT('%%',#{%s},'%%')")
    private String buyMercName;

    /**
     * 属主商户ID
     */
    @TableField(value = "buyMercId", updateStrategy = FieldStrategy.IGNORED)
    private Integer buyMercId;

    /**
     * 订单号
     */
    @TableField(value = "orderNo", whereStrategy = FieldStrategy.NOT_EMPTY)
    private String orderNo;

    /**
     * 激活商户名称
     */
    @TableField(value = "actMercName", whereStrategy = FieldStrategy.NOT_EMPTY, condition = "%s LIKE CONCAT('%%',#{%s},'%%')")
    private String actMercName;

    /**
     * 激活商户ID
     */
    @TableField(value = "actMercId", updateStrategy = FieldStrategy.IGNORED)
    private Integer actMercId;

    /**
     * 设备绑定状态
     */
    @TableField(value = "status", whereStrategy = FieldStrategy.NOT_EMPTY)
    private String status;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;
    /**
     * select=false keeps this field out of SELECT lists while it still points at the real
     * createTime column. The first %s becomes the column and the second the property, which gives
     * a strict lower bound.
     */
    @TableField(select = false, value = "createTime", condition = "%s &gt; #{%s}")
    private Date createTimeStart;
    @TableField(select = false, value = "createTime", condition = "%s &lt; #{%s}")
    private Date createTimeEnd;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
    /**
     * These are the same strict lower and upper bounds as for createTime, applied to updateTime.
     */
    @TableField(select = false, value = "updateTime", condition = "%s &gt; #{%s}")
    private Date updateTimeStart;
    @TableField(select = false, value = "updateTime", condition = "%s &lt; #{%s}")
    private Date updateTimeEnd;

    /**
     * Not a column, so MyBatis-Plus never reads or writes it; it only travels with the object.
     */
    @TableField(exist = false)
    private String startBoxNo;
    @TableField(exist = false)
    private String endBoxNo;

}
