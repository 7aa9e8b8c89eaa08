/*
 * Maps one row of per-merchant trade totals over a date range: trade count and amount, refund
 * count and amount. startDate and endDate are LocalDate values that Spring binds from, and
 * fastjson writes as, yyyy-MM-dd text, so no time of day is involved. Nothing here checks that the
 * start precedes the end. The counts and sums are nullable wrappers, so a value never written
 * reads back as null rather than zero, and createTime is set by the MyBatis-Plus insert fill.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 商户交易月度统计：每个商户每月一行（startDate 至 endDate），另有 1970-01-01 至 2099-12-31 的全量统计行。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_order_statistics")
public class MerchantOrderStatistics implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 商户编号
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 统计开始日期
     */
    @TableField("startDate")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JSONField(format = "yyyy-MM-dd")
    private LocalDate startDate;

    /**
     * 统计结束日期（含）
     */
    @TableField("endDate")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JSONField(format = "yyyy-MM-dd")
    private LocalDate endDate;

    /**
     * 交易笔数
     */
    @TableField("count")
    private Integer count;

    /**
     * 交易金额
     */
    @TableField("totalFee")
    private BigDecimal totalFee;

    /**
     * 退款笔数
     */
    @TableField("retCount")
    private Integer retCount;

    /**
     * 退款金额
     */
    @TableField("retFee")
    private BigDecimal retFee;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;
}
