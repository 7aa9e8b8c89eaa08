/*
 * Uses a caller-supplied string key (IdType.INPUT), so the id must be set before insert. A second
 * insert with the same id violates the primary key and fails.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 队列数据（进件防重）：以业务ID为主键插入，重复插入失败即表示已在处理。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_queue_data")
public class QueueData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.INPUT)
    private String id;
}
