/*
 * Maps a row of tb_pluss_mcc_info_sort, pairing an MCC code and name with a group and a sort
 * value, and also serves as a query template. MyBatis-Plus fills createTime on insert and
 * updateTime on insert and update through its auto-fill handler. The four Start/End fields are
 * never selected. When they are set on an entity used as a query condition, they add strict
 * greater-than or less-than bounds on those timestamps.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

@Accessors(chain = true)
@Getter
@Setter
@Data
@ToString
@TableName("tb_pluss_mcc_info_sort")
public class MccInfoSort implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    
    @TableField(value = "`code`")
    private String code;

    @TableField(value = "mccCode")
    private String mccCode;

    @TableField(value = "mccName")
    private String mccName;

    /**
     * The backticks quote the column name because GROUP is a reserved SQL keyword, and the
     * generated statements would not parse without them.
     */
    @TableField(value = "`group`")
    private String group;

    /**
     * Because it is a primitive int, an unset sort is 0 rather than null.
     */
    @TableField(value = "sort")
    private int sort;

    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * Query-only bound, never selected: a value adds createTime &gt; value, a strict comparison
     * excluding equal times.
     */
    @TableField(select = false, value = "createTime", condition = "%s &gt; #{%s}")
    private Date createTimeStart;

    /**
     * This is the upper bound, createTime < value. It is also strict, so with both bounds set a
     * row stamped exactly at either end is excluded.
     */
    @TableField(select = false, value = "createTime", condition = "%s &lt; #{%s}")
    private Date createTimeEnd;

    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * The updateTime bounds follow the same strict greater-than and less-than pattern as the
     * createTime pair.
     */
    @TableField(select = false, value = "updateTime", condition = "%s &gt; #{%s}")
    private Date updateTimeStart;

    @TableField(select = false, value = "updateTime", condition = "%s &lt; #{%s}")
    private Date updateTimeEnd;

}
