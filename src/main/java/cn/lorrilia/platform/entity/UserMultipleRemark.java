/*
 * Maps tb_pluss_user_multiple_remark rows that hold a user id, a category code and remark text.
 * Nothing here limits how many rows a user may have per code. createTime, filled by MyBatis-Plus
 * on insert, is the only timestamp, so the order of entries comes from it or from the id.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户多条备注：如后台跟进记录（code FOLLOW_UP），每次新增一条。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_user_multiple_remark")
public class UserMultipleRemark implements Serializable {

    /**
     * Serialization version; keep it fixed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 备注类别，如 FOLLOW_UP
     */
    @TableField("code")
    private String code;

    /**
     * 备注内容
     */
    @TableField("remark")
    private String remark;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;
}
