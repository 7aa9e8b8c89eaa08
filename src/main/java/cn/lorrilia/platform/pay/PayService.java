/*
 * Payment-channel contract for merchant orders: starting scan and wap payments, refunding,
 * querying order and refund status, closing orders, handling notify callbacks and paying Jft
 * receipt orders. It also declares lookups tied to a member scan or a user and order, plus an
 * account URL request. Only getWxOpenId and getUnionInfo declare throws Exception, so callers of
 * those two must handle checked exceptions.
 */
package cn.lorrilia.platform.pay;

import cn.lorrilia.platform.dto.MemberScanPayDTO;
import cn.lorrilia.platform.dto.MerChantOrderDTO;
import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftReceiptOrder;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantRefundOrder;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface PayService {

    /**
     * 扫码支付
     */
    public JSONObject tradePay(MerchantOrder merchantOrder, MerchantChannelStatus merchantChannelStatus, MerchantBaseInfo merchantBaseInfo);

    /**
     * Overload that takes the order request DTO together with the order, instead of the channel
     * status and merchant info.
     */
    public JSONObject tradePay(MerChantOrderDTO merChantOrderDTO, MerchantOrder merchantOrder);

    /**
     * 退款
     */
    public Map<String, Object> refundPay(MerchantOrder merchantOrder, String tradeNo);

    /**
     * 订单查询
     */
    public JSONObject tradeQuery(MerchantOrder merchantOrder, String channelCode);

    /**
     * 退款查询
     */
    public JSONObject refundQuery(MerchantRefundOrder merchantRefundOrder);

    /**
     * 关闭订单
     */
    public Map<String, Object> closeOrder(String orderNumber, String channelCode);

    /**
     * Resolves a value for a member scan payment using the merchant's channel status, and may
     * throw any checked exception.
     */
    public Map<String, Object> getWxOpenId(MemberScanPayDTO memberScanPayDTO, MerchantChannelStatus merchantChannelStatus) throws Exception;

    public Map<String, Object> getUnionInfo(String userId, String orderNumber, String authCode) throws Exception;

    /**
     * 支付回调
     */
    public Object payNotifyCallBack(Map<String, String> params);

    /**
     * Unlike tradePay, the wap variant returns a String rather than a JSONObject.
     */
    public String tradePayWap(MerchantOrder merchantOrder, MerchantChannelStatus merchantChannelStatus);

    public JSONObject getUnionAccountUrl(JSONObject params);

    /**
     * Jft 收款单支付
     */
    public JSONObject jftPay(JftReceiptOrder receiptOrder, JftMercBaseInfo jftMercBaseInfo, JftMercPaymentChannel jftMercPaymentChannel);
}
