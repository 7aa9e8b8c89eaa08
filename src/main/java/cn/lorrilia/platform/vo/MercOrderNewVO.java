/*
 * Adds display fields to the order it extends, including a device detail list, and derives labels
 * for the order status and payment type on each read. Both of those getters overwrite their
 * backing field, so a value set through the setter is not what the getter returns.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MercOrderDetail;
import cn.lorrilia.platform.entity.MercOrderNew;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 订单实体Vo层
 *
 */
@ApiModel(value = "设备订单信息VO")
@Data
@EqualsAndHashCode(callSuper = true)
public class MercOrderNewVO extends MercOrderNew {
    private String  expressStatus;

    /**
     * 订单状态描述
     */
    private String statusDesc;

    /**
     * 订单物流信息描述
     */
    private String expressStatusDesc;

    /**
     * 支付方式描述
     */
    private String payTypeDesc;

    private String pStatus;

    /**
     * 设备信息
     */
    private List<MercOrderDetail> detailList;

    /**
     * Maps the inherited status code to a label and stores it in statusDesc; e.g. "03" gives 发起退款中
     * and an unlisted code gives 未知. Unlike getPayTypeDesc, a null status is not checked first, so
     * the String switch throws NullPointerException.
     */
    public String getStatusDesc() {
        switch (this.getStatus()) {
            case "00":
                statusDesc = "待付款";
                break;
            case "01":
                statusDesc = "已付款";
                break;
            case "02":
                statusDesc = "已退款";
                break;
            case "03":
                statusDesc = "发起退款中";
                break;
            case "04":
                statusDesc = "已完成";
                break;
            default:
                statusDesc = "未知";
        }
        return statusDesc;
    }

    /**
     * Matching is exact and case-sensitive, so aliPay and alipay differ. A null payType and
     * other values give 未知.
     */
    public String getPayTypeDesc() {
        // This check comes before the switch because switching on a null String throws
        // NullPointerException.
        if (this.getPayType() == null) {
            payTypeDesc = "未知";
            return payTypeDesc;
        }
        switch (this.getPayType()) {
            case "aliPay":
                payTypeDesc = "支付宝";
                break;
            case "wechatPay":
                payTypeDesc = "微信";
                break;
            case "bank":
                payTypeDesc = "云闪付";
                break;
            default:
                payTypeDesc = "未知";
        }
        return payTypeDesc;
    }
}
