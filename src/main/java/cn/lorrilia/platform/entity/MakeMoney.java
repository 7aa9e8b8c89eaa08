/*
 * Maps one row of the tb_pluss_make_money table to a MyBatis-Plus entity. Lombok generates the
 * getters, setters, equals, hashCode and toString, and the setters are chained so each returns the
 * object itself. Columns are named explicitly in their camelCase form. Three fields marked exist =
 * false travel with the object but are never read from or written to the table.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 收款记录表
 * </p>
 *
 */
@Accessors(chain = true)
@Getter
@Setter
@Data
@ToString
@TableName("tb_pluss_make_money")
public class MakeMoney implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO hands the key to the database's auto-increment column, so an insert should leave
     * this field null.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 提单编号
     */
    @TableField("billId")
    private String billId;

    /**
     * 接单时间
     */
    @TableField("createTime")
    private String createTime;

    @TableField("merchantId")
    private String merchantId;

    /**
     * 计划收款金额
     */
    @TableField("planAmount")
    private Double planAmount;

    /**
     * 落单金额
     */
    @TableField("suspendAmount")
    private Double suspendAmount;

    /**
     * 落单金额/实收金额
     */
    @TableField("realAmount")
    private Double realAmount;

    /**
     * 状态
     */
    private String state;

    /**
     * 失败原因
     */
    @TableField("failReason")
    private String failReason;

    /**
     * 备注
     */
    private String remark;

    /**
     * 是否为重复下单
     */
    @TableField("recreateFlag")
    private String recreateFlag;

    /**
     * 商户结算类型
     */
    @TableField("settType")
    private String settType;

    /**
     * 结算日期
     */
    @TableField("settDate")
    private String settDate;

    /**
     * 标签
     */
    private String tag;

    /**
     * 上游下单时间
     */
    @TableField("bankretTime")
    private String bankretTime;

    /**
     * 卡号
     */
    @TableField("bankAccount")
    private String bankAccount;

    /**
     * 户名
     */
    @TableField("bankHolder")
    private String bankHolder;

    @TableField("channelId")
    private String channelId;

    /**
     * This is not a column, so inserts and updates skip it and a plain select of the table leaves
     * it null.
     */
    @TableField(exist = false)
    private String channelName;

    /**
     * 第三方订单返回状态
     */
    @TableField("thirdStatus")
    private String thirdStatus;

    /**
     * 商户费率
     */
    @TableField("mercFee")
    private Double mercFee;

    /**
     * Unlike createTime, settDate and bankretTime, which are held as raw text, this is a Date, so
     * the JDBC type handler converts it.
     */
    @TableField("updateTime")
    private Date updateTime;

    @TableField("channelNo")
    private String  channelNo;
    /**
     * This is a non-persisted holder, typed as BigDecimal while the stored amounts above are
     * Double.
     */
    @TableField(exist = false)
    private BigDecimal consumeFeeSum;

    /**
     * Because it is a primitive, this is 0 rather than null when never set, and Lombok still
     * includes it in equals, hashCode and toString.
     */
    @TableField(exist = false)
    private int readStatus;



}
