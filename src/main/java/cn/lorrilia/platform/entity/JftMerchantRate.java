/*
 * Persistence entity for a merchant's Alipay rate, mapped by MyBatis-Plus to table
 * tb_pluss_jft_merchant_rate, with Lombok generating chained setters, equals, hashCode and
 * toString. The database fills the id, and the insert and update fill handlers set the time
 * columns. Fields marked exist = false are never stored; they carry time-range filters or extra
 * values.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * <p>
 * 商户费率
 * </p>
 */
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
@TableName("tb_pluss_jft_merchant_rate")
public class JftMerchantRate implements Serializable {

    public static final int ZERO_LEVEL_VALUE = 58;
    public static final int MAX_RATE_VALUE = 56;
    public static final int MIN_RATE_VALUE = 38;

    /**
     * Kept fixed so serialized instances stay compatible while the class shape is unchanged.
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
     * 渠道
     */
    @TableField("channel")
    private Integer channel;
    @TableField("merchantId")
    private String merchantId;
    /**
     * 支付宝费率
     */
    @NotNull(message = "费率不能为空")
    @Min(message = "最低费率不能低于28(0.28%)", value = 28)
    @TableField("aliRate")
    private BigDecimal aliRate;
    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * Not a column: when this entity is a MyBatis-Plus query condition, %s becomes this property,
     * giving an exclusive createTime > value filter. The &gt; and &lt; are XML escapes for the
     * mapper.
     */
    @TableField(exist = false, condition = "createTime &gt; #{%s}")
    private Date createTimeStart;
    /**
     * Exclusive upper bound on createTime; set together with createTimeStart to get an open
     * interval (start, end).
     */
    @TableField(exist = false, condition = "createTime &lt; #{%s}")
    private Date createTimeEnd;

    /**
     * 修改时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
    /**
     * Same pattern as createTimeStart, giving an exclusive lower bound on updateTime.
     */
    @TableField(exist = false, condition = "updateTime &gt; #{%s}")
    private Date updateTimeStart;
    /**
     * Exclusive upper bound on updateTime, paired with updateTimeStart.
     */
    @TableField(exist = false, condition = "updateTime &lt; #{%s}")
    private Date updateTimeEnd;

    /**
     * Not a column, so inserts and updates ignore it and selects never populate it.
     */
    @TableField(exist = false)
    private String levelCode;

    /**
     * Held only in memory like levelCode; it is not persisted.
     */
    @TableField(exist = false)
    private BigDecimal consultRate;

    public interface Common {
    }
}
