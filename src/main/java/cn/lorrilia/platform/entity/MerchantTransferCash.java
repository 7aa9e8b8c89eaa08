/*
 * Declares only the auto-increment key of the transfer cash table. Through this class MyBatis-Plus
 * maps the id column alone and leaves every other column unmapped. Lombok supplies the accessors
 * and chained setters.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 商户转账提现记录表；项目中只有其 BaseMapper（及无 SQL 的 getWithdrawAmt）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_transfer_cash")
public class MerchantTransferCash implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
}
