/*
 * Adds display fields to the express record it extends: a detail list, provider and phone strings,
 * and two descriptions derived on read. Both derived getters compute on each call, so a value set
 * through the statusDesc or logisticProviderDesc setter is not what the getter returns.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MercOrderExpress;
import cn.lorrilia.platform.entity.MercOrderExpressDetail;
import cn.lorrilia.platform.enums.LogisticProvider;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 订单物流信息Vo层
 *
 */
@ApiModel(value = "订单物流信息VO")
@Data
@EqualsAndHashCode(callSuper = true)
public class MercOrderExpressVO extends MercOrderExpress {

    /**
     * 订单详细列表
     */
    private List<MercOrderExpressDetail> expressDetailList;

    /**
     * 订单状态描述
     */
    private String statusDesc;

    /**
     * Must be null or the exact name of a LogisticProvider constant, since getLogisticProviderDesc
     * resolves it with valueOf.
     */
    private String logisticProvider;

    private String serviceTelephone;

    private String logisticProviderDesc;


    /**
     * Maps the inherited status code to a label and stores it in statusDesc before returning it;
     * e.g. "02" gives 已揽收, while "04" or any unlisted code gives 未知. A null status makes the
     * String switch throw NullPointerException.
     */
    public String getStatusDesc() {
        switch (this.getStatus()) {
            case "00":
                statusDesc = "待发货";
                break;
            case "01":
                statusDesc = "已接单";
                break;
            case "02":
                statusDesc = "已揽收";
                break;
            case "03":
                statusDesc = "已收入";
                break;
            case "05":
                statusDesc = "已打包";
                break;
            case "06":
                statusDesc = "派件中";
                break;
            case "07":
                statusDesc = "自提柜入库";
                break;
            case "08":
                statusDesc = "已签收";
                break;
            case "90":
                statusDesc = "揽收失败";
                break;
            case "99":
                statusDesc = "签收失败";
                break;
            default:
                statusDesc = "未知";
        }
        return statusDesc;
    }

    /**
     * A null provider gives an empty string; otherwise the constant's desc is returned, and
     * Enum.valueOf throws IllegalArgumentException for a name with no matching constant.
     */
    public String getLogisticProviderDesc() {
        if (this.getLogisticProvider() == null) {
            return "";
        }
        LogisticProvider values = LogisticProvider.valueOf(this.getLogisticProvider());
        return values.getDesc();
    }
}
