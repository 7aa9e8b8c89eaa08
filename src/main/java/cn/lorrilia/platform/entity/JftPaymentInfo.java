/*
 * Maps one terminal payment method row, identified by its database id and a payment method code.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 小票金服（缴费通）终端支付方式
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_jft_payment_info")
public class JftPaymentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Left null until the database generates it on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 支付方式编码
     */
    @TableField(value = "code")
    private String code;

}
