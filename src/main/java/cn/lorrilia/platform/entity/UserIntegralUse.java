/*
 * Maps tb_pluss_user_integral_use, one row each time a user spends integral, with a status string
 * and a handle time. The constructor records a use that is already handled. Rows built with the
 * Lombok no-argument constructor start with status and handleTime null, so the caller must set any
 * pending state itself.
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
 * 用户积分使用流水：status 1 待处理（待支付），2 已处理，handleTime 为处理时间。
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
@TableName("tb_pluss_user_integral_use")
public class UserIntegralUse implements Serializable {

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
     * 使用积分的用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 用途（如兑换的商品名称）
     */
    @TableField("name")
    private String name;

    /**
     * 使用的积分
     */
    @TableField("integral")
    private BigDecimal integral;

    /**
     * 关联订单号
     */
    @TableField("orderNumber")
    private String orderNumber;

    /**
     * 状态：1 待处理 2 已处理
     */
    @TableField("status")
    private String status;

    /**
     * 备注
     */
    @TableField("remark")
    private String remark;

    /**
     * 处理时间
     */
    @TableField("handleTime")
    private Date handleTime;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 积分商城直接使用积分：创建即处理完成（状态 2），处理时间为当前时间。
     */
    public UserIntegralUse(String name, Long userId, BigDecimal integral, String orderNumber, String remark) {
        this.name = name;
        this.userId = userId;
        this.integral = integral;
        this.orderNumber = orderNumber;
        this.remark = remark;
        // Status "2" and the handle time are set together, so every row built by this constructor
        // has both.
        this.status = "2";
        // handleTime is the moment of construction, not of insert; createTime is set later by the
        // insert fill.
        this.handleTime = new Date();
    }
}
