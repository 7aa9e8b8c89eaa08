/*
 * Declares only the auto-increment key of the rate operation temp table. Through this entity
 * MyBatis-Plus maps that id column and nothing else.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 费率操作临时表（代码中只经由 BaseMapper 访问，未读写任何字段）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_rate_operation_temp")
public class RateOperationTemp implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
}
