/*
 * Maps one row of tb_pluss_user_profit through MyBatis-Plus, holding an agent user's transaction
 * flows, trade counts and profit amounts split by source (direct, indirect, T+2, T+3, dividend,
 * offline). Lombok generates the accessors, and chained accessors let setters return the object so
 * calls can be strung together. Fields marked exist = false are not columns: the rate and scale
 * fields and userName carry values for display or calculation, while createTimeStart and
 * createTimeEnd bound createTime in queries. createTime is marked for automatic fill on insert,
 * and profitDate is bound and serialized as yyyy-MM-dd in GMT+8.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * (TbPlussUserProfit)实体类
 */
@Data
@TableName(value = "tb_pluss_user_profit")
@Accessors(chain = true)
public class UserProfit implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the id to the database's auto-increment, so it stays null before insert
     * and is written back from the generated key afterwards.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * 代理用户ID
     */
    @TableField("userId")
    private Long userId;
    /**
     * 上级代理ID
     */
    @TableField("parentId")
    private Long parentId;
    /**
     * 角色编码
     */
    @TableField("roleCode")
    private String roleCode;
    /**
     * 团队交易流水
     */
    @TableField("teamTransFlow")
    private BigDecimal teamTransFlow;
    /**
     * 本人交易流水
     */
    @TableField("ownTransFlow")
    private BigDecimal ownTransFlow;
    /**
     * 直接邀请交易流水
     */
    @TableField("directTransFlow")
    private BigDecimal directTransFlow;
    /**
     * 间接邀请交易流水
     */
    @TableField("indirectTransFlow")
    private BigDecimal indirectTransFlow;
    /**
     * 总收益金额
     */
    @TableField("totalProfitAmt")
    private BigDecimal totalProfitAmt;
    /**
     * 直接邀请收益金额
     */
    @TableField("directProfitAmt")
    private BigDecimal directProfitAmt;
    /**
     * 间接邀请收益金额
     */
    @TableField("indirectProfitAmt")
    private BigDecimal indirectProfitAmt;
    /**
     * 其他收益
     */
    @TableField("otherProfitAmt")
    private BigDecimal otherProfitAmt;
    /**
     * T+2金额
     */
    @TableField("t2ProfitAmt")
    private BigDecimal t2ProfitAmt;
    /**
     * T+3金额
     */
    @TableField("t3ProfitAmt")
    private BigDecimal t3ProfitAmt;
    /**
     * 分红金额
     */
    @TableField("dividProfitAmt")
    private BigDecimal dividProfitAmt;
    /**
     * 线下流水
     */
    @TableField("areaFlow")
    private BigDecimal areaFlow;
    /**
     * 线下收益
     */
    @TableField("areaProfitAmt")
    private BigDecimal areaProfitAmt;
    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * The comparison is strict, so a row whose createTime equals this bound is excluded; the
     * comparison sign is XML-escaped so it can sit inside mapper SQL.
     */
    @TableField(exist = false,condition = "createTime &gt; #{%s}")
    private Date createTimeStart;

    /**
     * The upper bound is strict like the lower one, so giving both selects createTime values
     * strictly between them, with neither endpoint included.
     */
    @TableField(exist = false,condition = "createTime &lt; #{%s}")
    private Date createTimeEnd;
    /**
     * 收益日期
     */
    @TableField("profitDate")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date profitDate;
    /**
     * 收益月份
     */
    @TableField("profitMonth")
    private String profitMonth;
    /**
     * 备注
     */
    @TableField("remarks")
    private String remarks;

    /**
     * 等级编码
     */
    @TableField("levelCode")
    private String levelCode;

    /**
     * 团队交易笔数
     */
    @TableField("transNum")
    private Integer transNum;

    /**
     * 本人交易笔数
     */
    @TableField("ownTransNum")
    private Integer ownTransNum;


    /**
     * 直接邀请比例
     */
    @TableField(exist = false)
    private BigDecimal directRate;

    /**
     * 间接邀请比例
     */
    @TableField(exist = false)
    private BigDecimal indirectRate;

    /**
     * T+2比例
     */
    @TableField(exist = false)
    private BigDecimal t2Scale;

    /**
     * T3比例
     */
    @TableField(exist = false)
    private BigDecimal t3Scale;
    /**
     * 分红比例
     */
    @TableField(exist = false)
    private BigDecimal dividScale;

    /**
     * 线下比例
     */
    @TableField(exist = false)
    private BigDecimal areaScale;

    /**
     * 用户名
     */
    @TableField(exist = false)
    private String userName;
}
