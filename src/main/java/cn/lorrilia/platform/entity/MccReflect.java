/*
 * Maps a payment channel's own MCC code to a standard MCC code, one row per pair and channel, with
 * an auto-increment id and create and update times. The four start and end fields are not columns
 * (exist = false). When an entity is used as a query condition, each adds a strict greater-than or
 * less-than test on its time column, so setting both bounds selects an open time range.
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
 * MCC标准码映射
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_mcc_reflect")
public class MccReflect implements Serializable {

    /**
     * Fixed version number; keep it unchanged unless a field change breaks already serialized
     * instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 标准MCC码
     */
    @TableField("standard_mcc_code")
    private String standardMccCode;

    /**
     * 支付通道MCC码
     */
    @TableField("mcc_code")
    private String mccCode;

    /**
     * 支付通道ID
     */
    @TableField("channel_id")
    private Integer channelId;

    /**
     * 创建时间
     */
    @TableField("create_time")
    private Date createTime;

    /**
     * 开始 创建时间
     */
    @TableField(exist = false, condition = "create_time &gt; #{%s}")
    private Date createTimeStart;

    /**
     * 结束 创建时间
     */
    @TableField(exist = false, condition = "create_time &lt; #{%s}")
    private Date createTimeEnd;

    /**
     * 更新时间
     */
    @TableField("update_time")
    private Date updateTime;

    /**
     * 开始 更新时间
     */
    @TableField(exist = false, condition = "update_time &gt; #{%s}")
    private Date updateTimeStart;

    /**
     * 结束 更新时间
     */
    @TableField(exist = false, condition = "update_time &lt; #{%s}")
    private Date updateTimeEnd;
}
