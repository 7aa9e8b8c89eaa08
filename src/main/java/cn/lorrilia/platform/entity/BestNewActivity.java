/*
 * Maps the featured new-activity table; the entity carries just its auto-increment id.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 尊享新活动
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_best_new_activity")
public class BestNewActivity implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by auto-increment and written back after insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

}
