/*
 * Maps the merchant address table as a MyBatis-Plus entity that declares only its auto-increment
 * Integer key; Lombok adds accessors and chained setters.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 商户地址表；只经 MerchantAddressMapper 的语句整体读写。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_address")
public class MerchantAddress implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
}
