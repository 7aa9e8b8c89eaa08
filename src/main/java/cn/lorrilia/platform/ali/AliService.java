/*
 * Declares the Alipay operations the platform calls: getting a batch number for a merchant,
 * face-to-face signing, confirming a batch, building app payment parameters, and refunds. Results
 * come back as Boolean, a Result wrapper or a bare map, depending on the method.
 */
package cn.lorrilia.platform.ali;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.dto.BatchInfoDTO;
import cn.lorrilia.platform.dto.DeviceMerchantBuyDTO;
import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.entity.MercOrderDetail;
import cn.lorrilia.platform.entity.MerchantBaseInfo;

import java.util.Map;

public interface AliService {


    Result<String> getBatchNo(MerchantBaseInfo merchant);

    /**
     * 支付宝面对面签约
     *
     */
    Boolean facetofaceSign(BatchInfoDTO batchInfoDTO);

    /**
     * @param batchNo
     * @return
     * @description 承兑商确认
     *
     */
    Boolean agentConfirm(String batchNo);

    /**
     * The two-argument forms take the order map together with a DeviceMerchantBuyDTO and return a
     * Result. The one-argument overload below returns its map with no Result wrapper.
     */
    Result<Map<String, Object>> appPayParam(Map<String, String> outTradeNo, DeviceMerchantBuyDTO device);
    Result<Map<String, Object>> appPayParamV2(Map<String, String> outTradeNo, DeviceMerchantBuyDTO device);


    Map<String, Object> appPayParam(Map<String, String> outTradeNo);

    Result<Map<String, Object>> appRefund(DeviceMerchantBuy order);

    Map<String, Object> refundV2(MercOrderDetail m);
}
