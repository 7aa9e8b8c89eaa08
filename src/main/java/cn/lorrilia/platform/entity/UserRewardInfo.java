/*
 * Maps tb_pluss_user_reward_info rows that bind a user and role code to an area code with a reward
 * scale. scale is a BigDecimal, so multiplying with it stays exact in decimal; for example, 0.0005
 * times 10000 gives 5.0000.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 用户区域激励配置：代理人按角色配置的区域（areaNo）及每笔激励比例（scale）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_user_reward_info")
public class UserRewardInfo implements Serializable {

    /**
     * Serialization version; keep it unchanged.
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
     * 角色编码
     */
    @TableField("roleCode")
    private String roleCode;

    /**
     * 区域编码
     */
    @TableField("areaNo")
    private String areaNo;

    /**
     * 每笔激励比例
     */
    @TableField("scale")
    private BigDecimal scale;
}
