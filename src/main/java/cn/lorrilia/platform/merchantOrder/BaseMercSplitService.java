package cn.lorrilia.platform.merchantOrder;

import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantOrderSplit;
import cn.lorrilia.platform.entity.MerchantOrderSplitDetail;
import cn.lorrilia.platform.entity.MerchantOrderSplitRefund;
import cn.lorrilia.platform.entity.MerchantSplitSetting;

import java.util.List;

/**
 * Common contract for order splitting. The first split overload builds a MerchantOrderSplit from
 * an order and its split settings, with isCostSplit choosing whether cost is consumed. The second
 * submits an existing split and its details on a channel and reports success as a boolean.
 * splitQuery and refundQuery return the detail list for the split or refund.
 */
public interface BaseMercSplitService {

    /**
     * 统一分账接口，拆分订单
     * @param merchantOrder 订单
     * @param merchantSplitSettingList 分账比例
     * @param isCostSplit 是否消耗成本
     */
    MerchantOrderSplit split(MerchantOrder merchantOrder, List<MerchantSplitSetting> merchantSplitSettingList, boolean isCostSplit);

    /**
     * 分账处理接口
     * @param merchantOrderSplit
     * @param merchantOrderSplitDetailList
     * @param merchantChannelStatus
     * @return
     */
    boolean split(MerchantOrderSplit merchantOrderSplit, List<MerchantOrderSplitDetail> merchantOrderSplitDetailList,
                  MerchantChannelStatus merchantChannelStatus);

    /**
     * 退款申请
     * @param merchantOrderSplitRefund
     * @return true-成功，false-失败
     */
    boolean refund(MerchantOrderSplitRefund merchantOrderSplitRefund);

    /**
     * 普通退款
     * @param merchantOrderSplitRefund
     * @return
     */
    boolean generalRefund(MerchantOrderSplitRefund merchantOrderSplitRefund);

    /**
     * 分账结果查询
     * @param merchantOrderSplit 拆分实体
     * @param merchantOrderSplitDetailList 拆分详情列表
     * @return 返回详情列表
     */
    List<MerchantOrderSplitDetail> splitQuery(MerchantOrderSplit merchantOrderSplit,
                                              List<MerchantOrderSplitDetail> merchantOrderSplitDetailList);

    /**
     * 查询退款
     * @param merchantOrderSplitRefund
     * @param merchantOrderSplitDetailList
     * @return 返回详情列表
     */
    List<MerchantOrderSplitDetail> refundQuery(MerchantOrderSplitRefund merchantOrderSplitRefund,
                                               List<MerchantOrderSplitDetail> merchantOrderSplitDetailList);


    /**
     * 提现
     * @param withdraw
     * @param merchantChannelStatus
     */
    void withdraw(MerchantOrderSplit withdraw, MerchantChannelStatus merchantChannelStatus);

}
