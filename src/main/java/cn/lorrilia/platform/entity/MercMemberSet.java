/*
 * Maps a merchant user's member settings: whether the member feature is on and which scenes it
 * covers. Scope is "1" for offline scan, "2" for takeaway and scan ordering, and "3" for all.
 * MyBatis-Plus fills createTime on insert and updateTime on both insert and update.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 商家会员设置：每个商户用户一行，记录会员功能开关与适用场景。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merc_member_set")
public class MercMemberSet implements Serializable {

    /**
     * Fixed so serialized settings stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 商户用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 会员功能状态 1 开启
     */
    @TableField("status")
    private String status;

    /**
     * 适用场景 1 线下扫码 2 外卖和扫码点单 3 全部
     */
    @TableField("scope")
    private String scope;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
}
