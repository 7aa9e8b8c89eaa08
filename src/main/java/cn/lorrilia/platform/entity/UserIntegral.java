/*
 * Maps tb_pluss_user_integral, one row for each integral credit to a user. Two constructors build
 * the two kinds of credit: one carries an order number and amount, the other a remark and no
 * order. Declaring them removes the implicit default constructor, so Lombok's @NoArgsConstructor
 * restores one for frameworks that instantiate rows. createTime comes from the insert fill.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 用户积分获得流水：type 为积分类型，source 为来源，integral 为获得的积分。
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
@TableName("tb_pluss_user_integral")
public class UserIntegral implements Serializable {

    /**
     * Serialization version; keep it unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 获得积分的用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 关联订单号
     */
    @TableField("orderNumber")
    private String orderNumber;

    /**
     * 关联订单交易金额
     */
    @TableField("orderAmt")
    private BigDecimal orderAmt;

    /**
     * 积分类型
     */
    @TableField("type")
    private String type;

    /**
     * 积分来源
     */
    @TableField("source")
    private String source;

    /**
     * 积分
     */
    @TableField("integral")
    private BigDecimal integral;

    /**
     * 备注
     */
    @TableField("remark")
    private String remark;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 交易或活动返积分：订单号与交易金额可为空。
     */
    public UserIntegral(String orderNumber, BigDecimal orderAmt, Long userId, String type, String source, BigDecimal integral) {
        // The argument order here (order, amount, user, ...) differs from the other constructor's
        // (user, integral, ...); swapped Long and BigDecimal arguments fail to compile, but
        // swapped type and source Strings compile without error.
        this.orderNumber = orderNumber;
        this.orderAmt = orderAmt;
        this.userId = userId;
        this.type = type;
        this.source = source;
        this.integral = integral;
    }

    /**
     * 积分商城增加积分：不关联订单。
     */
    public UserIntegral(Long userId, BigDecimal integral, String type, String source, String remark) {
        // orderNumber and orderAmt stay null, so this row has no order link.
        this.userId = userId;
        this.integral = integral;
        this.type = type;
        this.source = source;
        this.remark = remark;
    }
}
