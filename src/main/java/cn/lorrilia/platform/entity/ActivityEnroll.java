/*
 * Maps a merchant's enrollment in an official activity: the activity id and type code, an audit
 * status and an audit time. createTime is filled on insert and updateTime on both insert and
 * update, so neither needs setting by hand; auditTime has no fill and holds only what the caller
 * sets.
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
 * 商户活动报名
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_activity_enroll")
public class ActivityEnroll implements Serializable {

    /**
     * Fixed serialization id for this Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key assigned by the database and copied back after insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商户编号
     */
    @TableField(value = "merchantCode")
    private String merchantCode;

    /**
     * 官方活动id
     */
    @TableField(value = "actId")
    private Integer actId;

    /**
     * 活动类型（1、2、5：奖励金活动，3：插件活动）
     */
    @TableField(value = "actType")
    private String actType;

    /**
     * 审核状态 1：审核通过
     */
    @TableField(value = "status")
    private String status;

    /**
     * 审核时间
     */
    @TableField(value = "auditTime")
    private Date auditTime;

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
