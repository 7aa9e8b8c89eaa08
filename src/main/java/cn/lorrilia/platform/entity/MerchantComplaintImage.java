/*
 * Maps the merchant complaint image table as a MyBatis-Plus entity with only its auto-increment
 * Integer key declared; Lombok generates accessors and chained setters.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 商户投诉图片表；项目中只经 MerchantComplaintImageService 的通用增删改查使用。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_complaint_image")
public class MerchantComplaintImage implements Serializable {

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
