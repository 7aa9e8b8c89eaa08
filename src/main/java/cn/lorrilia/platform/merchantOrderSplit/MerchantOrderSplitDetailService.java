/*
 * Declares the service contract for split detail records: the generic IService CRUD plus two
 * lookups keyed by order number, one returning every matching row and one narrowed by merchant
 * code.
 */
package cn.lorrilia.platform.merchantOrderSplit;

import cn.lorrilia.platform.entity.MerchantOrderSplitDetail;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface MerchantOrderSplitDetailService extends IService<MerchantOrderSplitDetail> {

    /**
     * 通过原订单编号获取所有的分账接口
     */
    List<MerchantOrderSplitDetail> listByOrderNumber(String orderNumber);

    /**
     * 通过订单和商户号查询分账详情
     */
    MerchantOrderSplitDetail getByOrderNumberAndMerchantCode(String orderNumber, String merchantCode);
}
