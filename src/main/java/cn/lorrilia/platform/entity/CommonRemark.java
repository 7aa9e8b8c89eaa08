/*
 * Maps a free-text remark stored per user under a code, so one table serves remarks of different
 * kinds, told apart by that code.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 通用备注表（按用户与备注编码保存，如 CASH、CAN_AUDIT）
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_common_remark")
public class CommonRemark implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, assigned by the database and copied back after insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 用户id
     */
    @TableField(value = "userId")
    private Integer userId;

    /**
     * 备注编码
     */
    @TableField(value = "code")
    private String code;

    /**
     * 备注内容
     */
    @TableField(value = "remark")
    private String remark;

}
