/*
 * Holds one payee's share of a split payment order as a MyBatis-Plus row: the requested ratio or
 * fixed amount, whether a fee is charged, the amount actually split, the refunded amount and the
 * channel serial numbers. The four-argument constructor fills the order number, payee identity,
 * channel merchant id and requested terms from the request account, merchant info, channel status
 * and parent split order. It leaves finalAmt, refundAmt, status, state and both serial numbers
 * null for later code to set. createTime comes from the MyBatis-Plus insert fill, and the no-args
 * constructor lets MyBatis build instances when reading rows.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.api.MercSubSplitAccount;
import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 商户订单分账明细：一笔分账订单中每个分账方的比例/金额、实际分得金额及退款情况。
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@TableName("tb_pluss_merchant_order_split_detail")
public class MerchantOrderSplitDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 订单编号
     */
    @TableField("orderNumber")
    private String orderNumber;

    /**
     * 分账方商户编号
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 分账方商户名称
     */
    @TableField("merchantName")
    private String merchantName;

    /**
     * 分账方通道商户号
     */
    @TableField("merchantId")
    private String merchantId;

    /**
     * 分账比例
     */
    @TableField("divRatio")
    private BigDecimal divRatio;

    /**
     * 分账金额
     */
    @TableField("divAmt")
    private BigDecimal divAmt;

    /**
     * 是否扣取手续费 01 是 02 否
     */
    @TableField("isChargeFee")
    private String isChargeFee;

    /**
     * 实际分账金额
     */
    @TableField("finalAmt")
    private BigDecimal finalAmt;

    /**
     * 退款金额
     */
    @TableField("refundAmt")
    private BigDecimal refundAmt;

    /**
     * 状态 1 成功 2 失败 -1 已退款
     */
    @TableField("status")
    private Integer status;

    /**
     * 通道退款状态
     */
    @TableField("state")
    private String state;

    /**
     * 通道出款流水号
     */
    @TableField("channelSendSn")
    private String channelSendSn;

    /**
     * 通道入款流水号
     */
    @TableField("channelRecvSn")
    private String channelRecvSn;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 按接口请求中的一个分账方构建明细；实际分账金额由分账结果填写。
     *
     * @param account     请求中的分账方
     * @param subMerchant 分账方商户
     * @param subChannel  分账方的通道进件信息
     * @param orderSplit  所属分账订单
     */
    public MerchantOrderSplitDetail(MercSubSplitAccount account, MerchantBaseInfo subMerchant,
                                    MerchantChannelStatus subChannel, MerchantOrderSplit orderSplit) {
        // Every argument is dereferenced, so none of the four may be null; the stored payee name
        // is taken from the merchant's alias field.
        this.orderNumber = orderSplit.getOrderNumber();
        this.merchantCode = subMerchant.getMerchantCode();
        this.merchantName = subMerchant.getAlias();
        this.merchantId = subChannel.getMerchantId();
        // Ratio and amount are each parsed only when present, so a payee may carry either, both or
        // neither; the BigDecimal constructor turns "0.3" into 0.3 but throws
        // NumberFormatException for text such as "30%".
        if (StringUtil.isNotEmpty(account.getDivRatio())) {
            this.divRatio = new BigDecimal(account.getDivRatio());
        }
        if (StringUtil.isNotEmpty(account.getDivAmount())) {
            this.divAmt = new BigDecimal(account.getDivAmount());
        }
        // When the request flag is rejected by isNotEmpty, the split-setting default is stored
        // instead, so a blank request value never reaches this field.
        this.isChargeFee = StringUtil.isNotEmpty(account.getIsChargeFee())
                ? account.getIsChargeFee() : MerchantSplitSetting.DEFAULT_IS_CHARGEFEE;
    }
}
