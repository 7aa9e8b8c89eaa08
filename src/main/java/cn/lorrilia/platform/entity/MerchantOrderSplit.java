/*
 * Maps one row of the tb_pluss_merchant_order_split table through MyBatis-Plus, recording how a
 * paid merchant order is split, with its amount, merchant, division mode, status codes, fee and
 * refund amount. Fields marked exist = false are not columns: the four time bounds only add strict
 * payTime or createTime range conditions when the entity is used as a query filter, and detailList
 * carries the detail rows alongside the header without being stored. Lombok generates the
 * accessors, and chained setters return the same instance, so a new row can be filled in one
 * expression. The four-argument constructor builds a fresh record from an order and a channel
 * status row.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 商户订单分账表
 */
@Data
@Accessors(chain = true)
@ToString
@NoArgsConstructor
@TableName("tb_pluss_merchant_order_split")
public class MerchantOrderSplit implements Serializable {

    /**
     * The explicit value keeps the serialized form readable across builds, because the JVM no
     * longer derives the identifier from the class layout.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 默认已分账标志
     */
    public static final String DEFAULT_IS_DIVISTION = "01";

    /**
     * 默认允许重复分账标志
     */
    public static final String DEFAULT_IS_AGAIN_DIVISION = "Y";

    /**
     * 分账成功的状态
     */
    public static final Integer SUCCESS_DIV_STATUS = 1;

    /**
     * 分账失败的状态
     */
    public static final Integer FAIL_DIV_STATUS = 2;

    /**
     * 分账进行中的状态
     */
    public static final Integer PROGRESS_DIV_STATUS = 3;

    /**
     * 主键
     */
    @TableId(value = "id")
    private Long id;

    /**
     * 订单编号
     */
    @TableField(value = "orderNumber")
    private String orderNumber;

    /**
     * 订单金额
     */
    @TableField(value = "orderAmt")
    private BigDecimal orderAmt;

    /**
     * 支付时间
     */
    @TableField(value = "payTime")
    private Date payTime;

    /**
     * 支付时间-开始
     */
    @TableField(exist = false, condition = "payTime &gt; #{%s}")
    private Date payTimeStart;

    /**
     * 支付时间-结束
     */
    @TableField(exist = false, condition = "payTime &lt; #{%s}")
    private Date payTimeEnd;

    /**
     * 状态
     */
    @TableField(value = "status")
    private Integer status;

    /**
     * 商户单号
     */
    @TableField(value = "mercOrderNo")
    private String mercOrderNo;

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
     * 分账方式
     */
    @TableField(value = "divisionMode")
    private String divisionMode;

    /**
     * 分账状态, 1:成功, 2:失败, 3:进行中
     */
    @TableField(value = "divStatus")
    private Integer divStatus;

    /**
     * 费用
     */
    @TableField(value = "fee")
    private BigDecimal fee;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 创建时间-开始
     */
    @TableField(exist = false, condition = "createTime &gt; #{%s}")
    private Date createTimeStart;

    /**
     * 创建时间-结束
     */
    @TableField(exist = false, condition = "createTime &lt; #{%s}")
    private Date createTimeEnd;

    /**
     * 承担费用方
     */
    @TableField(value = "feePayer")
    private String feePayer;

    /**
     * 分账返回状态码
     */
    @TableField(value = "divStatusCode")
    private String divStatusCode;

    /**
     * 备注
     */
    @TableField(value = "remark")
    private String remark;

    /**
     * 退款金额
     */
    @TableField(value = "refundAmt")
    private BigDecimal refundAmt;

    /**
     * 通知地址
     */
    @TableField(value = "notifyUrl")
    private String notifyUrl;

    /**
     * 详情列表
     */
    @TableField(exist = false)
    private List<MerchantOrderSplitDetail> detailList;

    /**
     * 商户id
     */
    @TableField(value = "merchantId")
    private String merchantId;


    /**
     * 根据交易流水创建分账流水
     *
     * @param transData 交易流水
     */
    public MerchantOrderSplit(MerchantOrder transData, MerchantChannelStatus statusData, String divisionMode, String notifyUrl) {
        // Only the order, merchant, pay time, division mode and notify URL are copied, so
        // divStatus, fee, feePayer, refundAmt, remark and id stay null until set elsewhere;
        // createTime is left to the insert fill. The amount passes through double, and
        // BigDecimal.valueOf uses the shortest decimal text of that double, so 12.30 becomes 12.3
        // with scale 1 and a value a double cannot hold exactly is rounded. The row status is
        // fixed at 1 whatever the source order holds.
        this.setOrderNumber(transData.getOrderNumber())
                .setOrderAmt(BigDecimal.valueOf(transData.getConsumeFee().doubleValue()))
                .setMercOrderNo(transData.getMercOrderNo())
                .setMerchantCode(transData.getMerchantCode())
                .setMerchantName(transData.getMerchantName())
                .setPayTime(transData.getTransDt())
                .setStatus(1)
                .setMerchantId(statusData.getMerchantId())
                .setDivisionMode(divisionMode)
                .setNotifyUrl(notifyUrl)
        ;
    }
}
