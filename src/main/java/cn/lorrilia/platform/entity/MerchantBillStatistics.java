/*
 * Stores a per-user transaction total for one statistics period, identified by the period type and
 * its start date. amount is a BigDecimal so sums keep exact decimal cents, while count is an
 * Integer number of transactions. startDate is a LocalDate with no time part, bound and serialized
 * as yyyy-MM-dd.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 商户对账单统计：某商户用户在一个统计周期（起始日期 startDate）内的交易金额与笔数。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_bill_statistics")
public class MerchantBillStatistics implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商户用户ID
     */
    @TableField("userId")
    private Integer userId;

    /**
     * 统计周期类型 1 日
     */
    @TableField("type")
    private Integer type;

    /**
     * 周期起始日期
     */
    @TableField("startDate")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JSONField(format = "yyyy-MM-dd")
    private LocalDate startDate;

    /**
     * 交易金额
     */
    @TableField("amount")
    private BigDecimal amount;

    /**
     * 交易笔数
     */
    @TableField("count")
    private Integer count;
}
