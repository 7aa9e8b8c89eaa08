/*
 * Maps one link between a receipt desk (rid) and a payment channel (pid). Each supported channel
 * of a desk is stored as its own row.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 小票金服-收款单与支付通道的关联表（收款单 rid 支持的支付通道 pid）。
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@TableName("tb_pluss_jft_receipt_payment")
public class JftReceiptPayment implements Serializable {

    /**
     * Fixed so serialized instances stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 收款单ID（tb_pluss_jft_receipt_info.id）
     */
    @TableField("rid")
    private Long rid;

    /**
     * 支付通道ID
     */
    @TableField("pid")
    private Long pid;

    /**
     * 关联一张收款单和一个支付通道
     *
     * @param rid 收款单ID
     * @param pid 支付通道ID
     */
    public JftReceiptPayment(Long rid, Long pid) {
        // Only the two link ids are set; id stays null until insert generates it.
        this.rid = rid;
        this.pid = pid;
    }
}
