package cn.lorrilia.platform.api;

import lombok.Data;

/**
 * 商户/子账户分账信息
 **/
@Data
public class MercSubSplitAccount {

    /**
     * 商户号/子账户号
     */
    private String merchantCode;

    /**
     * 分账金额
     */
    private String divAmount;

    /**
     * 分账比例
     */
    private String divRatio;

    /**
     * 是否扣取手续费
     */
    private String isChargeFee;

}
