/*
 * Links a user id to a merchant code in one row with its own auto-increment key, so one merchant
 * code can appear on many rows. Nothing in the class makes the pair unique. userId is a Long here,
 * unlike the String user id in MerchantQrcode.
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
 * 商户与员工（子账号）的关联：员工 userId 属于商户 merchantCode。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_staff_conn")
public class MerchantStaffConn implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 员工用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 商户编号
     */
    @TableField("merchantCode")
    private String merchantCode;
}
