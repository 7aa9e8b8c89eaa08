/*
 * Builds an output view of one split order: the constructor copies the header fields from a
 * MerchantOrderSplit and wraps each MerchantOrderSplitDetail in a SplitOrderDetailVo, keeping the
 * list order.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantOrderSplit;
import cn.lorrilia.platform.entity.MerchantOrderSplitDetail;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
public class SplitOrderVo implements Serializable {
    private String merchantCode; //商铺号
    private String merchantName; //商铺名称
    private String divisionMode; //分账模式
    private String orderNumber; //平台订单号
    private String mercOrderNo; //商户订单号
    private Integer divStatus; //分账状态
    private String orderAmt; //交易金额
    private String remark; //描述
    private String sign;   //签名
    private List<SplitOrderDetailVo> detailList;

    /**
     * Both arguments must be non-null. sign is not filled here, so it stays null until setSign is
     * called.
     */
    public SplitOrderVo(MerchantOrderSplit order, List<MerchantOrderSplitDetail> splitDetailList) {
        this.setMerchantCode(order.getMerchantCode());
        this.setMerchantName(order.getMerchantName());
        this.setDivisionMode(order.getDivisionMode());
        this.setOrderNumber(order.getOrderNumber());
        this.setMercOrderNo(order.getMercOrderNo());
        this.setDivStatus(order.getDivStatus());
        // The amount is turned into text with toString, so a null amount throws
        // NullPointerException.
        this.setOrderAmt(order.getOrderAmt().toString());
        this.setRemark(order.getRemark());
        // An empty detail list leaves detailList null rather than empty, so readers must handle
        // null.
        if(!splitDetailList.isEmpty()){
            List<SplitOrderDetailVo> list = new ArrayList<>(splitDetailList.size());
            for(MerchantOrderSplitDetail detail: splitDetailList) {
                SplitOrderDetailVo vo = new SplitOrderDetailVo(detail);
                list.add(vo);
            }
            this.setDetailList(list);
        }
    }
}
