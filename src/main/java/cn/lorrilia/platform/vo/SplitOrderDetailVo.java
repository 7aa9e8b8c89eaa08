/*
 * Text view of one split-order detail carrying merchant code, name and split amount, built either
 * empty or from a MerchantOrderSplitDetail.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantOrderSplitDetail;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

@Data
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class SplitOrderDetailVo implements Serializable {

    /**
     * 商户编码
     */
    private String merchantCode;

    /**
     * 商户名称
     */
    private String merchantName;

    /**
     * 分账金额
     */
    private String finalAmt;

    public SplitOrderDetailVo(MerchantOrderSplitDetail detail){
        this.setMerchantCode(detail.getMerchantCode());
        this.setMerchantName(detail.getMerchantName());
        // The amount is turned into text with toString, so a null finalAmt throws
        // NullPointerException; a null detail fails on the first line.
        this.setFinalAmt(detail.getFinalAmt().toString());
    }
}
