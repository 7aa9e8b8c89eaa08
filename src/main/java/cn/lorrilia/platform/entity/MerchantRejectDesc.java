/*
 * Exposes just an auto-increment Integer key for its table, leaving every other column undeclared
 * to MyBatis-Plus; Lombok generates accessors and setters that return the instance.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 商户驳回原因（常用驳回描述）表；项目中只用到其通用增删改查和 getMaxSort（按 sort 取下一个排序值）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_reject_desc")
public class MerchantRejectDesc implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
}
