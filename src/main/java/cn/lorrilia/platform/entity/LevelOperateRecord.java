/*
 * Maps one level adjustment, in which an operator sets a user's level. flag marks whether this is
 * that operator's first adjustment of that user. createMonth is read back from the database but
 * never written, because both its insert and update strategies are NEVER.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 等级调整记录：上级（operator）修改直属下级（userId）等级的每一次操作。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_level_operate_record")
public class LevelOperateRecord implements Serializable {

    /**
     * Fixed so serialized records stay compatible across class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 被调整等级的用户
     */
    @TableField("userId")
    private Long userId;

    /**
     * 操作人
     */
    @TableField("operator")
    private Long operator;

    /**
     * 调整后的等级
     */
    @TableField("levelCode")
    private String levelCode;

    /**
     * 1 该操作人对该用户的首次调整（占用额度），0 非首次
     */
    @TableField("flag")
    private String flag;

    /**
     * 创建月份 yyyy-MM，由数据库按 createTime 生成，不写入
     */
    @TableField(value = "createMonth", insertStrategy = FieldStrategy.NEVER, updateStrategy = FieldStrategy.NEVER)
    private String createMonth;
}
