package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description: 商户费率历史审核实体类
 */
@Data
@Accessors(chain = true)
@ToString
@TableName("tb_pluss_merchant_rate_new_record")
public class MerchantRateNewRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 处理中
     */
    public static final String STATUS_IN_REVIEW = "0";
    /**
     * 无变更 操作成功
     */
    public static final String STATUS_SUCCESS = "1";
    /**
     * 操作失败
     */
    public static final String STATUS_FAIL = "2";
    /**
     * 成功,请24小时后查看
     */
    public static final String STATUS_SUCCESS_NOT_EFFECT = "3";

    /**
     * The database assigns the id, so leave it null on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 渠道
     */
    @TableField(value = "channel")
    private Integer channel;

    @TableField(value = "merchantId")
    private String merchantId;

    /**
     * 微信费率，单位千分点
     */
    @TableField(value = "wxRate")
    private Integer wxRate;

    /**
     * 支付宝费率，单位千分点
     */
    @TableField(value = "aliRate")
    private Integer aliRate;

    /**
     * 信用卡费率，单位千分点
     */
    @TableField(value = "bankRate")
    private Integer bankRate;

    /**
     * 信用卡大额费率 例如 0.65 存 650
     */
    @TableField(value = "bankRateLarge")
    private Integer bankRateLarge;
    /**
     * 原因
     */
    private String remark;

    /**
     * 状态 0：处理中 1：无变更 操作成功 2：操作失败
     */
    @TableField(value = "status")
    private String status;

    /**
     * Set automatically on insert.
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * Query-only bound: it is never read back, and a condition on the entity yields createTime >
     * value, so the bound is exclusive. The escaped &gt; keeps the mapper XML valid.
     */
    @TableField(select = false, value = "createTime", condition = "%s &gt; #{%s}")
    private Date createTimeStart;

    /**
     * Exclusive upper bound on createTime. Pair it with createTimeStart for an open range.
     */
    @TableField(select = false, value = "createTime", condition = "%s &lt; #{%s}")
    private Date createTimeEnd;

    /**
     * Set automatically on insert and on every update.
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * Query-only exclusive lower bound on updateTime.
     */
    @TableField(select = false, value = "updateTime", condition = "%s &gt; #{%s}")
    private Date updateTimeStart;

    @TableField(select = false, value = "updateTime", condition = "%s &lt; #{%s}")
    private Date updateTimeEnd;


}
