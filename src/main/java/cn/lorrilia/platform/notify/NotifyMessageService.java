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
     * @param mor
     * @param params
     * @throws Exception
     */
    void sendNotifyMessage(MerchantOrder mor, Map<String, Object> params) throws Exception;

    void sendNotifyMessage(String orderNo,Map<String, Object> params) throws Exception;

    /**
     * mqtt消息
     * @param order
     * @param payTime
     * @param subTitle
     * @param data
     * @param userStatus
     * @param orderType
     */
    void sendMqttMessage(MerchantOrder order, Date payTime, String subTitle, JSONObject data, String userStatus, int orderType);

    /**
     * 取消支付点播消息
     * @param datas
     */
    void sendCancelPayMessage(JSONObject datas);

    /**
     * 支付消息推送
     * @param merchantOrder
     * @param vType
     * @param result
     * @param res 操作结果
     */
    void sendPayMessage(MerchantOrder merchantOrder, String vType, JSONObject result, String res);

    void sendLowerPayNotifyCallback(MerchantOrder moder);

    void sendLowerSplitNotify(MerchantOrderSplit moder);
}
