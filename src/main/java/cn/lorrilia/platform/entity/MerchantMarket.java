/*
 * Logs one marketing amount credited to a user, with the user's id and name, the amount as a
 * BigDecimal for exact cents, and the source naming the activity. There is no update-time column,
 * only a createTime marked for insert fill and formatted to the second for form binding and JSON.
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
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 商户营销金额流水：活动奖励等营销金额按来源（source）逐笔记录。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_market")
public class MerchantMarket implements Serializable {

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
     * 用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 用户名
     */
    @TableField("userName")
    private String userName;

    /**
     * 营销金额
     */
    @TableField("marketAmt")
    private BigDecimal marketAmt;

    /**
     * 来源（活动类型）
     */
    @TableField("source")
    private String source;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
