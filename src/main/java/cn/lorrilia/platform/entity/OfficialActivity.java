/*
 * Maps an activity row with a text status and a validity window from startTime to endTime.
 * commonType is marked exist = false, so it can travel with the entity as a query filter while
 * MyBatis-Plus neither selects nor writes it. Because status is textual, an in-progress check
 * compares against the string "2".
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 官方活动（如插件活动、邀请费率阶梯活动）：status 为 "2" 时进行中，有效期 startTime ~ endTime。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_official_activity")
public class OfficialActivity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 活动状态："2" 进行中
     */
    @TableField("status")
    private String status;

    /**
     * 活动开始时间
     */
    @TableField("startTime")
    private Date startTime;

    /**
     * 活动结束时间
     */
    @TableField("endTime")
    private Date endTime;

    /**
     * 查询条件：通用角色编码，由 getListByRole 填入，不是表字段
     */
    @TableField(exist = false)
    private String commonType;
}
