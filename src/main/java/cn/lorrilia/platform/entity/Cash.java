/*
 * Maps a profit-share withdrawal: who asked, the amount, the fee parts, the Alipay account paid to
 * and a numeric status, with createDt filled on insert and updateDt on insert and update. Fields
 * marked exist = false have no column, so MyBatis-Plus neither selects nor writes them:
 * payPassword arrives with the request, remark comes from the common remark table, phone,
 * beginTime and endTime serve as search conditions, and the two totals carry aggregates to the
 * caller. rate is a whole-number percentage, so a rate of 8 on a cashAmt of 100 stands for 100 × 8
 * / 100 = 8. Amounts use BigDecimal, so fee sums keep exact decimal values.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 分润提现记录
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_cash")
public class Cash implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment Long key, copied onto the object after insert; the withdrawal number in
     * cashNumber is a separate business identifier.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 提现单号
     */
    @TableField(value = "cashNumber")
    private String cashNumber;

    /**
     * 用户id
     */
    @TableField(value = "userId")
    private Long userId;

    /**
     * 用户名
     */
    @TableField(value = "userName")
    private String userName;

    /**
     * 头像
     */
    @TableField(value = "logo")
    private String logo;

    /**
     * 商户编号
     */
    @TableField(value = "merchantCode")
    private String merchantCode;

    /**
     * 商户名称
     */
    @TableField(value = "merchantName")
    private String merchantName;

    /**
     * 类型
     */
    @TableField(value = "type")
    private String type;

    /**
     * 提现金额
     */
    @TableField(value = "cashAmt")
    private BigDecimal cashAmt;

    /**
     * 手续费比例（8 表示 8%）
     */
    @TableField(value = "rate")
    private Integer rate;

    /**
     * 基础服务费
     */
    @TableField(value = "baseServiceCharge")
    private BigDecimal baseServiceCharge;

    /**
     * 比例手续费
     */
    @TableField(value = "ratioCharge")
    private BigDecimal ratioCharge;

    /**
     * 手续费合计
     */
    @TableField(value = "virTotalCharge")
    private BigDecimal virTotalCharge;

    /**
     * 实际到账金额
     */
    @TableField(value = "virRealCashAmt")
    private BigDecimal virRealCashAmt;

    /**
     * 收款账户名（支付宝）
     */
    @TableField(value = "accountName")
    private String accountName;

    /**
     * 收款账号（支付宝）
     */
    @TableField(value = "accountNo")
    private String accountNo;

    /**
     * 状态 0：待审核 1：已打款
     */
    @TableField(value = "status")
    private Integer status;

    /**
     * 申请时间
     */
    @TableField(value = "createDt", fill = FieldFill.INSERT)
    private Date createDt;

    /**
     * 更新时间
     */
    @TableField(value = "updateDt", fill = FieldFill.INSERT_UPDATE)
    private Date updateDt;

    /**
     * 支付密码（仅用于校验，不入库）
     */
    @TableField(exist = false)
    private String payPassword;

    /**
     * 审核备注（存于通用备注表，code 为 CASH）
     */
    @TableField(exist = false)
    private String remark;

    /**
     * 手机号（查询条件，取自用户表）
     */
    @TableField(exist = false)
    private String phone;

    /**
     * 申请时间查询起点
     */
    @TableField(exist = false)
    private String beginTime;

    /**
     * 申请时间查询终点
     */
    @TableField(exist = false)
    private String endTime;

    /**
     * 粉丝分润总额
     */
    @TableField(exist = false)
    private BigDecimal totalShareMoney;

    /**
     * 商户分润总额
     */
    @TableField(exist = false)
    private BigDecimal totalProfit;

}
