/*
 * Holds a merchant's dynamic-code settings: the daily payment cap, the daily cap on generated
 * codes, the AES key for those codes, and a string status. The caps are boxed Integers, so they
 * can be null when a row leaves them unset.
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
 * 商户动态码设置：每日支付笔数、生成动态码次数上限及加密动态码用的 AES 密钥。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_move_setting")
public class MerchantMoveSetting implements Serializable {

    /**
     * Fixed serialization id; aesKey is part of the serialized state, since it is not transient.
     */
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
     * 每日支付笔数上限
     */
    @TableField("payNum")
    private Integer payNum;

    /**
     * 每日生成动态码次数上限
     */
    @TableField("qrNum")
    private Integer qrNum;

    /**
     * 动态码 AES 密钥
     */
    @TableField("aesKey")
    private String aesKey;

    /**
     * 状态 1 开启（新建记录由数据库默认为 1）
     */
    @TableField("status")
    private String status;
}
