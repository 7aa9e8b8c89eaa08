/*
 * Maps one row of the merchant rate change table: a merchant's Alipay rate change on a channel,
 * with a processing status and a change flow number in the remark. The four start and end fields
 * are not real columns. They reuse the createTime and updateTime columns so that, when this entity
 * is used as a MyBatis-Plus query condition, a set bound adds a strict comparison against that
 * column. Their condition strings are written XML-escaped because MyBatis-Plus places them in a
 * generated mapper script. The NEVER strategies and select = false keep them out of inserts,
 * updates and result mapping.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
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
 * 小票金服（缴费通）商户费率变更记录
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_jft_merchant_rate_record")
public class JftMerchantRateRecord implements Serializable {

    /**
     * Fixed so the serialized form stays readable when the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database's auto-increment on insert, so it stays null on a freshly built
     * record.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 渠道
     */
    @TableField(value = "channel")
    private Integer channel;

    /**
     * 商户号
     */
    @TableField(value = "merchantId")
    private String merchantId;

    /**
     * 支付宝费率，28 表示 0.28%
     */
    @TableField(value = "aliRate")
    private Integer aliRate;

    /**
     * 状态 0：处理中 1：成功 2：失败
     */
    @TableField(value = "status")
    private String status;

    /**
     * 备注（变更流水号 changeFlowId）
     */
    @TableField(value = "remark")
    private String remark;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * Query-only exclusive lower bound on createTime; never selected, inserted or updated.
     */
    @TableField(value = "createTime", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &gt; #{%s}")
    private Date createTimeStart;

    /**
     * Query-only exclusive upper bound on createTime.
     */
    @TableField(value = "createTime", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &lt; #{%s}")
    private Date createTimeEnd;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * Query-only exclusive lower bound on updateTime.
     */
    @TableField(value = "updateTime", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &gt; #{%s}")
    private Date updateTimeStart;

    /**
     * Query-only exclusive upper bound on updateTime.
     */
    @TableField(value = "updateTime", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &lt; #{%s}")
    private Date updateTimeEnd;

}
