/*
 * Maps tb_pluss_user_organ with only its auto-increment id; the table's other columns have no
 * field here and cannot be set through this class.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 用户机构（代码中只按 id 读写，未读写其他字段）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_user_organ")
public class UserOrgan implements Serializable {

    /**
     * Serialization version; keep it fixed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
}
