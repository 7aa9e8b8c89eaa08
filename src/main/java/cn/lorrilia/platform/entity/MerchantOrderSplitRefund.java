/*
 * Builds and maps one refund record against a split-payment order, stored as a row in
 * tb_pluss_merchant_order_split_refund through MyBatis-Plus, with Lombok setters that return this
 * so they can be chained. The constructor copies the original order's identity, amount, time and
 * division mode, and takes the refund details from the request. It also builds two JSON arrays
 * that are not stored as columns: the original per-merchant division and the requested
 * per-merchant refund shares.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.api.SplitRefund;
import cn.lorrilia.platform.api.SplitReq;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Data
@NoArgsConstructor
@Accessors(chain = true)
@TableName(value = "tb_pluss_merchant_order_split_refund")
public class MerchantOrderSplitRefund implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id")
    private Long id;

    @TableField(value = "orderNumber")
    private String orderNumber;

    @TableField(value = "mercOrderNo")
    private String mercOrderNo;

    @TableField(value = "status")
    private Integer status;

    //订单总金额，复制原订单金额
    @TableField(value = "orderAmt")
    private BigDecimal orderAmt;

    //原订单时间
    @TableField(value = "orderTime")
    private Date orderTime;

    //退款单号
    @TableField(value = "refundNo")
    private String refundNo;

    //商户发起退款请求单号
    @TableField(value = "mercRefundNo")
    private String mercRefundNo;

    //退款完成时间
    @TableField(value = "refundTime")
    private Date refundTime;

    /**
     * Not a column; it only adds a refundTime lower-bound condition when the entity is used as a
     * query filter, with the comparison written as &gt; for the XML mapper.
     */
    @TableField(condition = "refundTime &gt; #{%s}", exist = false)
    private Date refundTimeStart;

    @TableField(condition = "refundTime &lt; #{%s}", exist = false)
    private Date refundTimeEnd;

    //商户退款通知地址
    @TableField(value = "notifyUrl")
    private String notifyUrl;

    //退款金额，接收商户发起的原金额
    @TableField(value = "refundAmt")
    private BigDecimal refundAmt;

    //退款原因
    @TableField(value = "refundReason")
    private String refundReason;

    @TableField(value = "remark")
    private String remark;

    //渠道退款状态
    @TableField(value = "channelRefundState")
    private String channelRefundState;

    //渠道退款结果
    @TableField(value = "channelFundsState")
    private String channelFundsState;

    //渠道退款描述
    @TableField(value = "channelFundsDesc")
    private String channelFundsDesc;

    //渠道退款流水
    @TableField(value = "channelRefundNo")
    private String channelRefundNo;

    /**
     * Not stored; it is copied from the order and repeated in every refund entry as
     * ori_division_mode.
     */
    @TableField(exist = false)
    private String divisionMode;

    /**
     * Left unset by the constructor and marked to be filled automatically on insert.
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    @TableField(condition = "createTime &gt; #{%s}", exist = false)
    private Date createTimeStart;

    @TableField(condition = "createTime &lt; #{%s}", exist = false)
    private Date createTimeEnd;

    /**
     * Each element holds one original division entry with merchant id, amount, ratio and fee flag.
     */
    @TableField(exist = false)
    private JSONArray orderDivList;

    @TableField(exist = false)
    private JSONArray refundDivList;

    /**
     * Requires non-null detail and refund lists from the order and the request, and a refund
     * amount that new BigDecimal accepts; otherwise the constructor throws. The id, status,
     * refundTime and channel fields stay null.
     */
    public MerchantOrderSplitRefund(MerchantOrderSplit orderSplit, SplitReq req) {
        this.setOrderNumber(orderSplit.getOrderNumber())
                .setMercOrderNo(orderSplit.getMercOrderNo())
                .setOrderAmt(orderSplit.getOrderAmt())
                .setRefundNo("YS_MERC_R_" + StringUtil.getBillno())
                .setMercRefundNo(req.getMercRefundNo())
                .setNotifyUrl(req.getNotifyUrl())
                .setRefundAmt(new BigDecimal(req.getRefundAmt()))
                .setRefundReason(req.getRefundReason())
                .setOrderTime(orderSplit.getCreateTime())
                .setDivisionMode(orderSplit.getDivisionMode());

        List<MerchantOrderSplitDetail> detailList = orderSplit.getDetailList();
        JSONArray divList = new JSONArray(16);
        // An empty detail list leaves orderDivList as an empty array rather than null.
        if (!detailList.isEmpty()) {
            for (MerchantOrderSplitDetail detail: detailList) {
                JSONObject result = new JSONObject(16);

                result.put("division_mer_id", detail.getMerchantId());
                result.put("division_amount", detail.getDivAmt());
                result.put("division_ratio", detail.getDivRatio());
                result.put("is_charge_fee", detail.getIsChargeFee());

                divList.add(result);
            }
        }
        this.setOrderDivList(divList);

        List<SplitRefund> refundList = req.getRefundList();
        JSONArray refundDivList = new JSONArray(16);
        // Unlike the detail list, this loop has no empty guard. An empty refund list gives an
        // empty array, while a null list throws.
        for (SplitRefund refund: refundList) {
            // Capacity 3 matches the three keys added per entry.
            JSONObject refObj = new JSONObject(3);

            refObj.put("refund_mer_id", refund.getMerchantId());
            refObj.put("refund_amount", refund.getRefundAmt());
            refObj.put("ori_division_mode", orderSplit.getDivisionMode());

            refundDivList.add(refObj);
        }
        this.setRefundDivList(refundDivList);
    }
}
