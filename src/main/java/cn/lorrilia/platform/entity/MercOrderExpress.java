/*
 * Maps one logistics record of a device order, keyed in practice by express number. type
 * distinguishes the kind of movement, with "01" for shipping, and status holds the latest carrier
 * state.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 设备订单物流信息：一个快递单号一行，状态随物流回调更新。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merc_order_express")
public class MercOrderExpress implements Serializable {

    /**
     * Fixed so serialized records stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 订单号
     */
    @TableField("orderNo")
    private String orderNo;

    /**
     * 物流流水号
     */
    @TableField("logistNo")
    private String logistNo;

    /**
     * 快递单号
     */
    @TableField("expressNo")
    private String expressNo;

    /**
     * 类型 01 发货
     */
    @TableField("type")
    private String type;

    /**
     * 物流状态（见 YtStatusEnum）
     */
    @TableField("status")
    private String status;
}
