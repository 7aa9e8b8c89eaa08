/*
 * Holds one row of tb_pluss_device_transfer, which records devices passed from userId to
 * acceptUserId under a batch number and a two-value status. Lombok supplies chained setters and
 * the no-arg constructor that MyBatis-Plus needs. Four extra Date fields are not columns and only
 * carry time bounds.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.util.DateUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 设备转让记录表
 * </p>
 */
@TableName("tb_pluss_device_transfer")
@Data
@Accessors(chain = true)
@NoArgsConstructor
public class DeviceTransfer implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * These are the values for status: STAY_ACCEPT means waiting to be received, and
     * ALREADY_ACCEPT means received.
     */
    public static final String STAY_ACCEPT = "00";
    public static final String ALREADY_ACCEPT = "01";

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 转让人id
     */
    @TableField(value = "userId")
    private Long userId;

    /**
     * 被转让人id
     */
    @TableField(value = "acceptUserId")
    private Long acceptUserId;

    /**
     * 状态（00 待接收，01 已接收）
     */
    @TableField(value = "status")
    private String status;

    /**
     * 转让时间
     */
    @TableField(value = "transferTime")
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    private Date transferTime;
    /**
     * This field is not a column. Its condition keeps rows with transferTime strictly greater than
     * this value, written XML-escaped because the SQL is built as an XML script.
     */
    @TableField(exist = false, condition = "transferTime &gt; #{%s}")
    private Date transferTimeStart;
    @TableField(exist = false, condition = "transferTime &lt; #{%s}")
    private Date transferTimeEnd;

    /**
     * 接收时间
     */
    @TableField(value = "acceptTime")
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    private Date acceptTime;
    /**
     * These bounds follow the same pattern for acceptTime. Both ends are exclusive, so a row at
     * exactly the bound is left out.
     */
    @TableField(exist = false, condition = "acceptTime &gt; #{%s}")
    private Date acceptTimeStart;
    @TableField(exist = false, condition = "acceptTime &lt; #{%s}")
    private Date acceptTimeEnd;

    /**
     * 批次号
     */
    @TableField(value = "batchNo")
    private String batchNo;

    /**
     * 备注
     */
    @TableField(value = "remark")
    private String remark;

    /**
     * transferTime is always stamped with the current date here. batchNo comes before status, both
     * are Strings, so swapped arguments still compile.
     */
    public DeviceTransfer(Long userId, Long acceptUserId, String batchNo, String status, Date accpetTime, String remark) {
            this.userId = userId;
            this.acceptUserId = acceptUserId;
            this.transferTime = DateUtils.currentDate();
            this.acceptTime = accpetTime;
            this.batchNo = batchNo;
            this.remark = remark;
            this.status = status;
    }
}
