/*
 * Declares the service for split orders. It computes and stores a split from a merchant order,
 * fetches one split by either of two order numbers, and builds the parameter object sent to the
 * channel from a split and its detail rows.
 */
package cn.lorrilia.platform.merchantOrderSplit;

import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantOrderSplit;
import cn.lorrilia.platform.entity.MerchantOrderSplitDetail;
import cn.lorrilia.platform.vo.SplitOrderVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface MerchantOrderSplitService extends IService<MerchantOrderSplit> {

    /**
     * 商户订单计算分账 分账列表
     * @param order
     */
    void checkMerchantOrderSplit(MerchantOrder order);

    MerchantOrderSplit getByMercOrderNo(String mercOrderNo);

    MerchantOrderSplit getByOrderNumber(String ordNo);

    /**
     * 创建上送数据参数
     */
    SplitOrderVo resultChannelParam(MerchantOrderSplit order, List<MerchantOrderSplitDetail> splitDetailList);
}
