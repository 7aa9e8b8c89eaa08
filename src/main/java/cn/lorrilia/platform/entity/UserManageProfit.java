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
import java.time.LocalDate;
import java.util.Date;

/**
 * (tb_pluss_user_manage_profit)实体类
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_user_manage_profit")
public class UserManageProfit implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @TableField("userId")
    private Integer userId;

    @TableField("parentId")
    private Integer parentId;

    @TableField("roleCode")
    private String roleCode;

    @TableField("levelCode")
    private String levelCode;

    @TableField("t2Flow")
    private BigDecimal t2Flow;

    @TableField("t3Flow")
    private BigDecimal t3Flow;

    @TableField("t2Profit")
    private BigDecimal t2Profit;

    @TableField("t3Profit")
    private BigDecimal t3Profit;

    /**
     * Filled by the insert fill handler only, never on update.
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * Not a column, so it is never inserted. It only filters when this object is used as a query
     * condition. The > is written as &gt; because the condition is placed into mapper XML, and the
     * bound is exclusive.
     */
    @TableField(exist = false, condition = "createTime &gt; #{%s}")
    private Date createTimeStart;

    /**
     * Exclusive upper bound, escaped the same way. With both bounds set, a row created exactly at
     * either bound is left out.
     */
    @TableField(exist = false, condition = "createTime &lt; #{%s}")
    private Date createTimeEnd;

    @TableField("profitDate")
    private LocalDate profitDate;

    @TableField("profitMonth")
    private String profitMonth;

    @TableField("remark")
    private String remark;


}
