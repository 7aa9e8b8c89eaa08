/*
 * Maps one row of tb_pluss_extra_level_benefit per owner through MyBatis-Plus, holding a cap and a
 * used count. The creation and update times are filled automatically on insert and update. Four
 * extra Date fields reuse those two columns only as exclusive lower and upper bounds in
 * entity-based queries: they are never selected, inserted or updated.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * With chain = true, the Lombok setters return this, so several fields can be set in one
 * expression.
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_extra_level_benefit")  // 额外收益
@NoArgsConstructor
public class ExtraLevelBenefit implements Serializable {
    private static final long serialVersionUID = 1L;
    @TableId(value = "id")
    private Integer id;
    @TableField(value = "userId")
    private Integer userId; // 所属者的id
    @TableField(value = "maxCount")
    private Integer maxCount;   // 最大收益
    /**
     * This may be null in the stored row or the object, so it is read through getUseCount.
     */
    @TableField(value = "useCount")
    private Integer useCount;   // 已使用收益
    // 创建时间
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;
    // 创建时间搜索起
    @TableField(value = "createTime", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &gt; #{%s}")
    private Date createTimeStart;
    // 创建时间搜索尾
    @TableField(value = "createTime", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &lt; #{%s}")
    private Date createTimeEnd;
    // 更新时间
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
    // 更新时间搜索起
    @TableField(value = "updateTime", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &gt; #{%s}")
    private Date updateTimeStart;
    // 更新时间搜索尾
    @TableField(value = "updateTime", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &lt; #{%s}")
    private Date updateTimeEnd;

    /**
     * This replaces the Lombok-generated getter and returns 0 when useCount is null, for example
     * after the two-argument constructor, so arithmetic on the result needs no null check.
     */
    public Integer getUseCount(){
        if (useCount==null){
            return 0;
        }
        return useCount;
    }

    /**
     * This leaves id and the timestamps null; the two time columns are left to the MyBatis-Plus
     * fill on insert.
     */
    public ExtraLevelBenefit(Integer userId, Integer maxCount, Integer useCount){
        this.userId = userId;
        this.maxCount = maxCount;
        this.useCount = useCount;
    }

    /**
     * useCount stays null here, and getUseCount reports it as 0.
     */
    public ExtraLevelBenefit(Integer userId, Integer maxCount){
        this.userId = userId;
        this.maxCount = maxCount;
    }
}
