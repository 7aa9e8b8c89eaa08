/*
 * Maps tb_pluss_user_reward_flow, one reward row for each order and rewarded user. The constructor
 * copies the user's id and level code at the time of the order, so later level changes leave past
 * rows as they were. type records which rule applied. The Lombok no-argument constructor remains
 * available for reading rows back.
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
 * 倍斯特激励流水：下级交易时给 T2/T3 上级记一笔激励，type 1 为规则一（直属上级），2 为规则二（上上级 T3）。
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
@TableName("tb_pluss_user_reward_flow")
public class UserRewardFlow implements Serializable {

    /**
     * Serialization version; keep it fixed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 获得激励的用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 获得激励时用户的等级编码
     */
    @TableField("levelCode")
    private String levelCode;

    /**
     * 产生激励的订单号
     */
    @TableField("orderNumber")
    private String orderNumber;

    /**
     * 订单交易金额
     */
    @TableField("consumeFee")
    private BigDecimal consumeFee;

    /**
     * 激励规则：1 规则一 2 规则二
     */
    @TableField("type")
    private Integer type;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 由订单生成一笔给 user 的激励流水，type 为激励规则。
     */
    public UserRewardFlow(UserApp user, MerchantOrder order, int type) {
        // user and order must be non-null, because both are dereferenced at once.
        this.userId = user.getUserId();
        this.levelCode = user.getLevelCode();
        this.orderNumber = order.getOrderNumber();
        // A null fee stays null, because unboxing it for BigDecimal.valueOf would throw a
        // NullPointerException.
        this.consumeFee = order.getConsumeFee() == null ? null : BigDecimal.valueOf(order.getConsumeFee());
        this.type = type;
    }
}
