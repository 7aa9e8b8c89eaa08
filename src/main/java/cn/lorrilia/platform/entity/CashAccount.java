/*
 * Maps a user's Alipay withdrawal account, holding the account name and number against an Integer
 * user id.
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
 * 提现（支付宝）账户
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_cash_account")
public class CashAccount implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, assigned by the database and copied back after insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 用户id
     */
    @TableField(value = "userId")
    private Integer userId;

    /**
     * 支付宝账户名
     */
    @TableField(value = "accountName")
    private String accountName;

    /**
     * 支付宝账号
     */
    @TableField(value = "accountNo")
    private String accountNo;

}
