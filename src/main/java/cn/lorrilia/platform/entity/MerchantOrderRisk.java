/*
 * Maps a MyBatis-Plus table row that declares only an auto-increment Long key, so generated CRUD
 * and condition wrappers see no other column; Lombok supplies accessors and chained setters.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 商户订单风控记录表；项目中只有其 BaseMapper。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_order_risk")
public class MerchantOrderRisk implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
}
