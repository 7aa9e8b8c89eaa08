/*
 * Maps one member statement row: for one merchant user and one period type, the summed member
 * consume, give and recharge amounts. It is held as BigDecimal so the sums stay exact.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 会员交易统计（会员对账单）：某商户在一个统计周期内的会员消费、赠送、充值金额。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_member_trans_statistics")
public class MemberTransStatistics implements Serializable {

    /**
     * Fixed so serialized rows stay compatible across class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商户用户ID
     */
    @TableField("userId")
    private Integer userId;

    /**
     * 统计周期类型 1 日 2 周 3 月 4 年
     */
    @TableField("type")
    private Integer type;

    /**
     * 会员消费金额
     */
    @TableField("consumeAmount")
    private BigDecimal consumeAmount;

    /**
     * 赠送金额
     */
    @TableField("giveAmount")
    private BigDecimal giveAmount;

    /**
     * 会员充值金额
     */
    @TableField("rechargeAmount")
    private BigDecimal rechargeAmount;
}
