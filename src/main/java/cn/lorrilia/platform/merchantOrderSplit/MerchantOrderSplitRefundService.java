/*
 * Declares the split-refund record service: generic IService CRUD plus a lookup of one record by
 * the merchant's refund number.
 */
package cn.lorrilia.platform.merchantOrderSplit;

import cn.lorrilia.platform.entity.MerchantOrderSplitRefund;

import com.baomidou.mybatisplus.extension.service.IService;

public interface MerchantOrderSplitRefundService extends IService<MerchantOrderSplitRefund> {

    /**
     * 根据商户的分账退款id查询分账退款记录
     */
    MerchantOrderSplitRefund getByMercRefunNo(String mercRefundNo);
}
