/*
 * Holds one row of the tb_pluss_platform_data table through MyBatis-Plus: daily platform totals
 * for transaction amounts, counts, refunds, fees and commissions. Where per-channel fields exist,
 * they split the total by Alipay, WeChat and UnionPay QuickPass. Lombok generates accessors,
 * equals/hashCode and toString, and setters return this so calls can be chained. The operateMonth
 * column is only read, since both its insert and update strategies are NEVER.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 平台存储每天交易数据实体类
 */
@TableName("tb_pluss_platform_data")
@Data
@Accessors(chain = true)
@ToString
public class PlatformData implements Serializable {
    /**
     * Fixed so that serialized instances keep matching this class after it is recompiled.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The database assigns this key on insert through auto-increment, so it stays null on a new
     * object until the object is saved.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 交易总金额
     */
    @TableField(value = "transAmt")
    private BigDecimal transAmt;
    /**
     * 支付宝当天交易金额
     */
    @TableField(value = "aliAmt")
    private BigDecimal aliAmt;
    /**
     * 微信当天交易金额
     */
    @TableField(value = "wxAmt")
    private BigDecimal wxAmt;
    /**
     * 云闪付当天交易金额
     */
    @TableField(value = "ysfAmt")
    private BigDecimal ysfAmt;

    /**
     * 进件总数量
     */
    @TableField(value = "transNum")
    private Integer transNum;
    /**
     * 支付宝当天进件数量
     */
    @TableField(value = "aliNum")
    private Integer aliNum;
    /**
     * 微信当天进件数量
     */
    @TableField(value = "wxNum")
    private Integer wxNum;
    /**
     * 云闪付当天进件数量
     */
    @TableField(value = "ysfNum")
    private Integer ysfNum;

    /**
     * 平台总退款金额
     */
    @TableField(value = "refundAmt")
    private BigDecimal refundAmt;
    /**
     * 支付宝退款金额
     */
    @TableField(value = "aliRefundAmt")
    private BigDecimal aliRefundAmt;
    /**
     * 微信退款金额
     */
    @TableField(value = "wxRefundAmt")
    private BigDecimal wxRefundAmt;
    /**
     * 云闪付退款金额
     */
    @TableField(value = "ysfRefundAmt")
    private BigDecimal ysfRefundAmt;

    /**
     * 商户数量
     */
    @TableField(value = "storeNum")
    private Integer storeNum;

    /**
     * 会员数量
     */
    @TableField(value = "memberNum")
    private Integer memberNum;

    /**
     * 推广员数量
     */
    @TableField(value = "promoterNum")
    private Integer promoterNum;

    /**
     * 平台盈利的金额（平台总手续费）
     */
    @TableField(value = "profitAmt")
    private BigDecimal profitAmt;
    /**
     * 平台总分润
     */
    @TableField(value = "shareAmt")
    private BigDecimal shareAmt;
    /**
     * 返给商户返佣总金额
     */
    @TableField(value = "fansAmt")
    private BigDecimal fansAmt;
    /**
     * 实际分润
     */
    @TableField(value = "actualAmt")
    private BigDecimal actualAmt;

    /**
     * 操作时间
     */
    @TableField(value = "operatDate")
    private String operatDate;
    /**
     * 操作月份String
     */
    @TableField(value = "operateMonth",insertStrategy = FieldStrategy.NEVER,updateStrategy = FieldStrategy.NEVER)
    private String operateMonth;

    /**
     * MyBatis-Plus's field fill handler sets this only when a row is inserted; updates leave it
     * untouched.
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * Not a column (exist = false); it only carries the lower bound of a createTime range filter,
     * with the greater-than sign written as the XML entity &gt;.
     */
    @TableField(exist = false, condition = "createTime &gt; #{%s}")
    private Date createTimeStart;

    /**
     * Upper bound of the same createTime filter, also not a column; both bounds are strict, so a
     * row created exactly at either bound is excluded.
     */
    @TableField(exist = false, condition = "createTime &lt; #{%s}")
    private Date createTimeEnd;



}
