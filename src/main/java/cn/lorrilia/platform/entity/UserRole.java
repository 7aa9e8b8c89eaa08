/*
 * Maps tb_pluss_user_role rows to a MyBatis-Plus entity with chainable Lombok accessors; used as a
 * query entity, its fields also supply where conditions.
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
import java.math.BigDecimal;
import java.util.Date;

/**
 * (tb_pluss_user_role)实体类
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_user_role")
public class UserRole implements Serializable {
    private static final long serialVersionUID = 1L;
    public static int DEFAULT_VALID_OPEN = 1;
    public static int DEFAULT_VALID_CLOSE = -1;
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * As a query condition, roleName is skipped when null or empty; otherwise it is matched as a
     * substring, since %% yields a literal %, so "adm" becomes LIKE '%adm%'.
     */
    @TableField(value = "roleName", whereStrategy = FieldStrategy.NOT_EMPTY, condition = "%s LIKE CONCAT('%%',#{%s},'%%')")
    private String roleName;

    @TableField("roleCode")
    private String roleCode;

    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * Non-column bounds, filtering only when querying: createTime strictly after start and
     * strictly before end, with the comparison signs escaped for mapper XML.
     */
    @TableField(exist = false, condition = "createTime &gt; #{%s}")
    private Date createTimeStart;

    @TableField(exist = false, condition = "createTime &lt; #{%s}")
    private Date createTimeEnd;

    @TableField("validFlag")
    private Integer validFlag;

    @TableField("validTransAmt")
    private BigDecimal validTransAmt;

    @TableField("validTransNum")
    private Integer validTransNum;

    @TableField("minNum")
    private Integer minNum;

    @TableField("openTime")
    private Date openTime;

    @TableField("protectDayNum")
    private Integer protectDayNum;

}
