/*
 * Maps one merchant transfer row through MyBatis-Plus: an auto-increment key, the merchant code,
 * the order number, a BigDecimal amount, and a creation time filled on insert. The time is bound
 * and serialized as "yyyy-MM-dd HH:mm:ss" in both form input and fastjson output. Lombok's chained
 * setters return this, so a caller can build the row in one expression before saving it.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 商户转账记录：每笔订单一条（商户编号、订单号、转账金额），由 MerchantTransferService#saveTransferInfo 写入。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_transfer")
public class MerchantTransfer implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商户编号
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 订单号
     */
    @TableField("orderNumber")
    private String orderNumber;

    /**
     * 转账金额
     */
    @TableField("transferAmt")
    private BigDecimal transferAmt;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
