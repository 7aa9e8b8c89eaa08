package cn.lorrilia.platform.notify;

import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantOrderSplit;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Map;

/**
 * @Description: 通知处理相关
 */
public interface NotifyMessageService {

    /**
     * 用户个推点播消息
     * @param order
     * @param params
     * @throws Exception
     */
    void sendNotifyMessage(MerchantOrder order, Map<String, Object> params) throws Exception;

    void sendNotifyMessage(String notifyUrl,Map<String, Object> params) throws Exception;

    /**
     * mqtt消息
     * @param order
     * @param payTime
     * @param type
     * @param object
     * @param mercId
     * @param payType
     */
    void sendMqttMessage(MerchantOrder order, Date payTime, String type, JSONObject object, String mercId, int payType);

    /**
     * 取消支付点播消息
     * @param datas
     */
    void sendCancelPayMessage(JSONObject datas);

    /**
     * 支付消息推送
     * @param merchantOrder
     * @param type
     * @param params
     * @param mercId 商户ID
     */
    void sendPayMessage(MerchantOrder merchantOrder, String type, JSONObject params, String mercId);

    void sendLowerPayNotifyCallback(MerchantOrder order);

    void sendLowerSplitNotify(MerchantOrderSplit orderSplit);
}
