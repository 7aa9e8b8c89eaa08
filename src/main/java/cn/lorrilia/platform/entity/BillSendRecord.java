/*
 * Maps one bill-report email job: the user, the target mailbox list as one comma-separated string,
 * the bill period from startTime to endTime, and a string status code. createTime is filled on
 * insert; status has no default here, so a new row carries whatever the caller sets.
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
 * <p>
 * 账单报表邮件发送记录
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_bill_send_record")
public class BillSendRecord implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment Long key, copied back after insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 用户id
     */
    @TableField(value = "userId")
    private Long userId;

    /**
     * 目标邮箱，多个以逗号分隔
     */
    @TableField(value = "email")
    private String email;

    /**
     * 账单开始时间
     */
    @TableField(value = "startTime")
    private Date startTime;

    /**
     * 账单截止时间
     */
    @TableField(value = "endTime")
    private Date endTime;

    /**
     * 状态 0：待发送 1：已发送 2：发送失败
     */
    @TableField(value = "status")
    private String status;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

}
