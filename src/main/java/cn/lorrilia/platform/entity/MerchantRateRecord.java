/*
 * Maps one history entry of a rate value set for a user, keyed by an auto-increment id and stamped
 * with createTime by the MyBatis-Plus insert fill. It keeps no previous value or effective date,
 * so the rate in force at a given moment is not derivable from this row alone; MerchantRate does
 * that work.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 商户费率修改记录：每次设置费率追加一行。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_rate_record")
public class MerchantRateRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 用户ID
     */
    @TableField("userId")
    private String userId;

    /**
     * 设置的费率
     */
    @TableField("rate")
    private Integer rate;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;
}
