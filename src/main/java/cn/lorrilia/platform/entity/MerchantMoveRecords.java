/*
 * Maps one row of the tb_pluss_merchant_move_records table through MyBatis-Plus, holding the
 * merchant code and name, the cashier display start and end times, a token, the creation time, the
 * ip value and payment details. Fields marked exist = false or select = false are left out of
 * default selects and hold lower or upper time bounds; their condition templates compare a column
 * with the bound, where &gt; and &lt; are XML escapes for > and < because MyBatis-Plus places
 * these templates in XML mapper scripts. When the entity serves as a query condition, merchantName
 * adds a LIKE clause only when it is neither null nor empty, so "abc" would match a stored
 * "xabcy".
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.SqlCondition;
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

@Data
@Accessors(chain = true)
@ToString
@TableName("tb_pluss_merchant_move_records")
public class MerchantMoveRecords implements Serializable {
    /**
     * A fixed version for Java serialization, so serialized instances stay compatible while the
     * field layout keeps matching.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 编号
     */
    @Getter
    @Setter
    @TableId(value="id")
    private Integer id;

    /**
     * 客户编号
     */
    @Getter
    @Setter
    @TableField(value="merchantCode")
    private String merchantCode;

    /**
     * 客户名称
     */
    @Getter
    @Setter
    @TableField(value="merchantName", whereStrategy = FieldStrategy.NOT_EMPTY, condition = SqlCondition.LIKE)
    private String merchantName;

    /**
     * 收银台开始展示时间
     */
    @Getter
    @Setter
    @TableField(value="startTime")
    private Date startTime;

    /**
     * 收银台开始展示时间开始条件,查询用字段
     */
    @Getter
    @Setter
    @TableField(exist = false, condition = "startTime &gt; #{%s}")
    private Date startTimeStart;

    /**
     * 收银台开始展示时间结束条件,查询用字段
     */
    @Getter
    @Setter
    @TableField(exist = false, condition = "startTime &lt; #{%s}")
    private Date startTimeEnd;

    /**
     * 收银台停止展示时间
     */
    @Getter
    @Setter
    @TableField(value="endTime")
    private Date endTime;

    /**
     * 收银台结束展示时间开始条件,查询用字段
     */
    @Getter
    @Setter
    @TableField(exist = false, condition = "endTime &gt; #{%s}")
    private Date endTimeStart;

    /**
     * 收银台结束展示时间结束条件,查询用字段
     */
    @Getter
    @Setter
    @TableField(exist = false, condition = "endTime &lt; #{%s}")
    private Date endTimeEnd;

    /**
     * 认证Token
     */
    @Getter
    @Setter
    @TableField(value="token")
    private String token;

    /**
     * 创建时间
     */
    @Getter
    @Setter
    @TableField(value="createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 创建时间开始条件,查询用字段
     */
    @Getter
    @Setter
    @TableField(select = false, value = "createTime",
            condition = "%s &gt; #{%s}")
    private Date createTimeStart;

    /**
     * 创建时间结束条件,查询用字段
     */
    @Getter
    @Setter
    @TableField(select = false, value = "createTime",
            condition = "%s &lt; #{%s}")
    private Date createTimeEnd;

    /**
     * Stored as is in the ip column, with no query strategy or fill rule, unlike merchantName and
     * createTime above.
     */
    @Getter
    @Setter
    @TableField(value="ip")
    private String ip;

    /**
     * 支付平台用户ID
     */
    @Getter
    @Setter
    @TableField(value="payUserId")
    private String payUserId;

    /**
     * 支付平台ID
     */
    @Getter
    @Setter
    @TableField(value="payNum")
    private Integer payNum;

    /**
     * 来源渠道
     */
    @Getter
    @Setter
    @TableField(value="paySource")
    private Integer paySource;

    /**
     * 支持平台订单凭证号
     */
    @Getter
    @Setter
    @TableField(value="orderNumber")
    private String orderNumber;

}
