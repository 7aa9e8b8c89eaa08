/*
 * Sends the outcome of payments, split settlements and cancellations to two kinds of receivers:
 * merchant callback URLs over HTTP, and voice-box devices bound to a merchant. For a payment,
 * sendPayMessage first builds and MD5-signs a callback and hands it to the retried
 * sendNotifyMessage through the self proxy; when all attempts fail, recover marks the order's
 * notify status as failed. It then routes to sendPayMqttMessage, which selects the merchant's
 * matching devices and calls sendDeviceMessage once per device. sendDeviceMessage builds a body by
 * device type (WIFI over MQTT, 4G and 4G_TY over HTTP), saves it as a DeviceVoiceBoxMsg row before
 * sending, and stores the reply on that row. Cancellations take the same device path with message
 * type "2" and a caller-built body.
 */
package cn.lorrilia.platform.notify.impl;

import cn.lorrilia.platform.PushService;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.config.MqttSendMessage;
import cn.lorrilia.platform.constants.Constant;
import cn.lorrilia.platform.deviceStock.DeviceStockService;
import cn.lorrilia.platform.deviceVoiceBox.DeviceVoiceBoxMsgService;
import cn.lorrilia.platform.entity.DeviceStock;
import cn.lorrilia.platform.entity.DeviceVoiceBoxMsg;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantOrderSplit;
import cn.lorrilia.platform.entity.MerchantOrderSplitDetail;
import cn.lorrilia.platform.entity.UserVoice;
import cn.lorrilia.platform.enums.PayMessageType;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.merchantOrderSplit.MerchantOrderSplitDetailService;
import cn.lorrilia.platform.notify.NotifyMessageService;
import cn.lorrilia.platform.ty.Ys4GEnum;
import cn.lorrilia.platform.ty.Ys4GTypeEnum;
import cn.lorrilia.platform.user.UserVoiceService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.util.MD5Util;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Recover;
import org.springframework.retry.annotation.Retryable;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;

@Service
public class NotifyMessageServiceImpl implements NotifyMessageService {
    private static final Logger log = LoggerFactory.getLogger(NotifyMessageServiceImpl.class);
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private MerchantOrderService merchantOrderService;
    @Autowired
    private MerchantBaseInfoService merchantBaseInfoService;
    @Autowired
    private DeviceVoiceBoxMsgService deviceVoiceBoxMsgService;
    @Autowired
    private DeviceStockService deviceStockService;
    @Autowired
    private MqttSendMessage mqttSendMessage;
    @Autowired
    private PushService pushService;
    @Autowired
    private UserVoiceService userVoiceService;
    @Autowired
    private GeneralPushUtil generalPushUtil;
    @Resource
    private MerchantOrderSplitDetailService merchantOrderSplitDetailService;
    @Autowired
    @Lazy
    private NotifyMessageService self;
    /**
     * 开始支付成功，向下游推送支付结果通知
     */
    @Override
    @Retryable(value = Exception.class, maxAttempts = 5, backoff = @Backoff(delay = 5000, multiplier = 1.5))
    public void sendNotifyMessage(MerchantOrder order, Map<String, Object> params) throws Exception {
        // With maxAttempts 5, delay 5000 and multiplier 1.5, a failing call is tried five times
        // with waits of about 5 s, 7.5 s, 11.25 s and 16.875 s; every failure path below throws so
        // that the next attempt runs.
        logger.info("===============>开始支付成功，向下游推送支付结果通知，通知地址:{},通知参数:{}<=============", order.getMercNotifyUrl(), params);
        if (StringUtil.isEmpty(order.getMercNotifyUrl())) {
            logger.info("===============>上送的异步通知地址为空，推送失败<=============");
            return;
        }
        String notifyUrl = order.getMercNotifyUrl();
        // The signed params are wrapped in the project's standard success envelope and posted as a
        // JSON string.
        String json = ResultGenerator.genSuccessJsonResult("成功", params).toJSONString();
        String result = null;
        try {
            // Any transport error, timeout or non-2xx status is rethrown as a plain Exception so
            // Spring Retry counts it as a failed attempt.
            result = restTemplate.postForObject(notifyUrl, json, String.class);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception();
        }
        logger.info("===============>下游返回消息内容为:{}<=============", result);
        // An empty reply counts as a failure, because the merchant must echo a success code.
        if (StringUtil.isEmpty(result)) {
            throw new Exception();
        }
        JSONObject jsonObject = null;
        try {
            // A merchant may answer with the bare success code instead of JSON; that is checked
            // first so it never reaches the JSON parser.
            if (Constant.RESULT_CODE_SUCCESS.equalsIgnoreCase(result)) {
                // Only payment callbacks (msgType absent or "01") change the order row; other
                // message types just stop the retries.
                if (StringUtil.isEmpty(params.get("msgType")) || "01".equals(params.get("msgType"))) {
                    // 更新商户支付通知状态
                    UpdateWrapper<MerchantOrder> updateOrder = new UpdateWrapper<>();
                    updateOrder.eq("id", order.getId());
                    updateOrder.set("mercNotifyStatus", "1");
                    updateOrder.set("mercRemark", result);
                    merchantOrderService.update(updateOrder);
                }
                return;
            }
            // A reply that is neither the bare code nor valid JSON makes parseObject throw
            // JSONException, which the catch below turns into a retry.
            jsonObject = JSONObject.parseObject(result);
            if (Constant.RESULT_CODE_SUCCESS.equalsIgnoreCase(jsonObject.getString("code"))) {
                if (StringUtil.isEmpty(params.get("msgType")) || "01".equals(params.get("msgType"))) {
                    // 如果支付通知回调成功，更新订单通知状态，不成功需要重试
                    UpdateWrapper<MerchantOrder> updateOrder = new UpdateWrapper<>();
                    updateOrder.eq("id", order.getId());
                    updateOrder.set("mercNotifyStatus", "1");
                    updateOrder.set("mercRemark", jsonObject.getString("msg"));
                    merchantOrderService.update(updateOrder);
                }
                return;
            }
            // The merchant's message is kept on the order object passed in, so recover, which
            // receives the same arguments, can save it as the failure remark.
            order.setMercRemark(jsonObject.getString("msg"));
            throw new Exception();
        } catch (JSONException e) {
            // The raw reply is kept as the remark so the failure record shows what the merchant
            // sent back.
            order.setMercRemark(result);
            logger.info("===============>下游未返回正确的json格式数据:{}<=============", result);
            throw new Exception();
        }
    }

    @Override
    @Retryable(value = Exception.class, maxAttempts = 5, backoff = @Backoff(delay = 5000, multiplier = 1.5))
    public void sendNotifyMessage(String notifyUrl, Map<String, Object> params) throws Exception {
        String json = ResultGenerator.genSuccessJsonResult("处理成功", params).toJSONString();
        String result = null;
        try {
            result = restTemplate.postForObject(notifyUrl, json, String.class);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception();
        }
        logger.info("===============>下游返回消息内容为:{}<=============", result);
        if (StringUtil.isEmpty(result)) {
            throw new Exception();
        }
        JSONObject jsonObject = null;
        try {
            if (Constant.RESULT_CODE_SUCCESS.equalsIgnoreCase(result)) {
                return;
            }
            jsonObject = JSONObject.parseObject(result);
            // Valid JSON whose code is not the success code is treated like a transport failure
            // and triggers another attempt.
            if (!Constant.RESULT_CODE_SUCCESS.equalsIgnoreCase(jsonObject.getString("code"))) {
                throw new Exception();
            }
        } catch (JSONException e) {
            logger.info("===============>下游未返回正确的json格式数据:{}<=============", result);
            throw new Exception();
        }
    }

    @Override
    public void sendMqttMessage(MerchantOrder order, Date payDate, String type, JSONObject object,
                                String mercId, int payType) {
        // type selects the path: "pay" pushes a payment broadcast to the merchant's devices,
        // "cancel" pushes the prepared cancel body, and any other value does nothing.
        if ("pay".equals(type)) {
            // 如果为支付，推送音箱
            sendPayMqttMessage(order, payDate, payType);
            // For orderType "10" an extra new-order push goes to the merchant's user account,
            // scheduled 2000 ms later on a fresh Timer.
            if ("10".equals(order.getOrderType())) {
                // 来单语音通知
                MerchantBaseInfo merchant = merchantBaseInfoService
                        .getMerchantBaseInfoByMerchantCode(order.getMerchantCode());
                logger.info("================>【线上店来单消息】推送商户,商户merchantCode参数:{}<===============",
                        order.getMerchantCode());
                if (merchant != null) {
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                pushService.pushMsg(String.valueOf(merchant.getUserId()), PushService.MAKE_ORDER);
                            } finally {
                                // Cancelling in finally ends this one-shot Timer's thread after
                                // its single run, even if pushMsg throws.
                                timer.cancel();
                            }
                        }
                    }, 2000);
                }
            }
        } else if ("cancel".equals(type)) {
            // 如果为取消支付，推送音箱
            sendCancelPayMqttMessage(object, mercId, order);
        }
    }

    @Override
    public void sendPayMessage(MerchantOrder order, String type, JSONObject params, String mercId) {
        // 下游支付回调通知
        sendLowerPayNotifyCallback(order);
        String orderType = order.getOrderType();
        int val = PayMessageType.PLAIN_PAY.getValue();
        // orderType "3" or "5" is announced as a member recharge and every other type as a plain
        // payment; this path never picks MEMBER_CONSUME.
        if ("3".equals(orderType) || "5".equals(orderType)) {
            val = PayMessageType.MEMBER_RECHARGE.getValue();
        }
        // 推送语音播报
        sendMqttMessage(order, order.getTransDt(), type, params, mercId, val);
    }

    @Override
    public void sendLowerPayNotifyCallback(MerchantOrder order) {
        log.info("====================>进入下游订单支付成功推送操作<====================");
        JSONObject notifyMap = new JSONObject();
        // "01" marks a payment callback, which is what lets sendNotifyMessage update the order's
        // notify status on success.
        notifyMap.put("msgType", "01");
        notifyMap.put("channelTradeNo", order.getThirdTransNo());
        notifyMap.put("mercOrderNo", order.getMercOrderNo());
        notifyMap.put("mercUserId", order.getMercUserId());
        // getConsumeFee is a Double, so toString gives forms such as "12.5", and the merchant
        // verifies the signature over that exact text.
        notifyMap.put("payAmt", order.getConsumeFee().toString());
        notifyMap.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(order.getTransDt()));
        boolean isAli = order.getPayTypeCode().contains("0") || "aliPay".equals(order.getPayTypeCode());
        notifyMap.put("payWay", isAli ? "ZFBZF" : "WXZF");
        notifyMap.put("orderNumber", order.getOrderNumber());
        notifyMap.put("status", "1");
        // The default key is replaced only when the merchant row exists and has a non-empty
        // md5Key.
        String key = "YOUR_DEFAULT_MD5_KEY";
        MerchantBaseInfo merchant = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(order.getMerchantCode());
        if (merchant != null && StringUtil.isNotEmpty(merchant.getMd5Key())) {
            key = merchant.getMd5Key();
        }
        // The sign content is built from every field added so far, before "sign" itself is put,
        // and the key is appended as "&key=<key>" before hashing.
        String signContent = SignUtils.getSignContent(notifyMap);
        String signStr = signContent + "&key=" + key;
        log.info("下游通知签名字符串：{}", signContent);
        String nSign = MD5Util.MD5Encode(signStr, "UTF-8");
        notifyMap.put("sign", nSign);
        try {
            // Called through self so retry and recover apply; once retries are exhausted recover
            // handles the failure, so the catch here mostly logs exceptions from building the
            // call.
            self.sendNotifyMessage(order, notifyMap);
        } catch (Exception e) {
            log.info("====================>进入下游推送异步通知异常，异常信息:{}<====================", e);
        }
    }

    @Override
    public void sendLowerSplitNotify(MerchantOrderSplit orderSplit) {
        // Without a notify URL no split notification is built or sent.
        if (StringUtil.isNotEmpty(orderSplit.getNotifyUrl())) {
            log.info("【分账通知推送】订单号：{}", orderSplit.getOrderNumber());
            JSONObject notify = new JSONObject();
            // "03" marks a split notification, which does not match the order-status update rule
            // in sendNotifyMessage.
            notify.put("msgType", "03");
            notify.put("orderNumber", orderSplit.getOrderNumber());
            notify.put("mercOrderNo", orderSplit.getMercOrderNo());
            notify.put("divStatus", orderSplit.getDivStatus());
            notify.put("divisionMode", orderSplit.getDivisionMode());
            notify.put("merchantCode", orderSplit.getMerchantCode());
            notify.put("merchantName", orderSplit.getMerchantName());
            notify.put("orderAmt", orderSplit.getOrderAmt().toString());
            notify.put("remark", orderSplit.getRemark());
            Integer divStatus = orderSplit.getDivStatus();
            // Per-receiver amounts are only attached when divStatus is 1 or 2; for other statuses
            // the notice carries the summary fields only.
            if (divStatus == 1 || divStatus == 2) {
                JSONArray divList = new JSONArray(16);
                List<MerchantOrderSplitDetail> detailList = orderSplit.getDetailList();
                // When the split entity was passed without its details, they are loaded by order
                // number; an empty result leaves out the divList field entirely.
                if (detailList == null) {
                    detailList = merchantOrderSplitDetailService.listByOrderNumber(orderSplit.getOrderNumber());
                }
                if (!detailList.isEmpty()) {
                    for (MerchantOrderSplitDetail detail : detailList) {
                        JSONObject divObj = new JSONObject(16);
                        divObj.put("merchantCode", detail.getMerchantCode());
                        divObj.put("merchantName", detail.getMerchantName());
                        divObj.put("finalAmt", detail.getFinalAmt().toString());
                        divList.add(divObj);
                    }
                    notify.put("divList", divList);
                }
            }
            // Signing follows the payment callback: the merchant's md5Key if set, otherwise the
            // default, over all fields before "sign" is added.
            String key = "YOUR_DEFAULT_MD5_KEY";
            MerchantBaseInfo merchant = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(orderSplit.getMerchantCode());
            if (merchant != null && StringUtil.isNotEmpty(merchant.getMd5Key())) {
                key = merchant.getMd5Key();
            }
            String signContent = SignUtils.getSignContent(notify);
            String signStr = signContent + "&key=" + key;
            log.info("下游通知签名字符串：{}", signContent);
            String nSign = MD5Util.MD5Encode(signStr, "UTF-8");
            notify.put("sign", nSign);
            try {
                // Goes through the proxy so the retry policy applies; the URL overload only logs
                // failures and has no row to mark.
                self.sendNotifyMessage(orderSplit.getNotifyUrl(), notify);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 补款推送
     */
    @Override
    public void sendCancelPayMessage(JSONObject params) {
        logger.info("===============>【取消支付】,推送mqtt取消支付通知开始,请求参数:{}<===============", params);
        String mercId = params.getString("mercId");
        String userId = params.getString("userId");
        // userId must be a numeric string; Long.valueOf throws for null or non-numeric input
        // before anything is sent.
        UserVoice voice = userVoiceService.getByUserId(Long.valueOf(userId));
        // Pushing to the user's other clients depends only on the cancel-broadcast setting; device
        // messages below are sent regardless.
        if ("1".equals(voice.getPayCancel())) {
            // 开启了取消支付播报时，推送到用户各端
            generalPushUtil.sendAllPlatByUserIdCancel(Arrays.asList(userId),null,null);
        }
        MerchantOrder order = params.getObject("order", MerchantOrder.class);
        // Without an order in the params a temporary one is built: the amount is "money" or
        // "100.00" when missing, and the order number is a freshly generated bill number.
        if (order == null) {
            order = new MerchantOrder();
            String money = StringUtil.isEmpty(params.getString("money")) ? "100.00" : params.getString("money");
            order.setConsumeFee(Double.valueOf(money));
            order.setOrderNumber(StringUtil.getBillno());
        }

        JSONObject object = new JSONObject();
        object.put("type", "trans_cancel");
        object.put("orderId", order.getOrderNumber());
        object.put("cancelTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        try {
            // payDate is null here, which is acceptable because the cancel branch of
            // sendDeviceMessage never formats a date.
            sendMqttMessage(order, null, "cancel", object, mercId, PayMessageType.PLAIN_PAY.getValue());
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("===============>【取消支付】,推送mqtt取消支付通知异常,异常信息:{}<===============", e.getMessage());
        }
    }

    /**
     * 推送取消支付音箱消息
     */
    private void sendCancelPayMqttMessage(JSONObject object, String storeId, MerchantOrder order) {
        QueryWrapper<DeviceStock> boxQueryWrapper = new QueryWrapper<>();
        // The cancel path filters on the caller's mercId directly, while the payment path first
        // resolves the merchant and filters on merchant.getId().
        boxQueryWrapper.eq("actMercId", storeId);
        boxQueryWrapper.eq("status", "3");
        // likeRight builds code LIKE 'YYX%', so only devices whose code starts with that prefix
        // and whose status is "3" receive messages.
        boxQueryWrapper.likeRight("code", "YYX");
        List<DeviceStock> list = deviceStockService.list(boxQueryWrapper);
        for (DeviceStock stock : list) {
            DeviceVoiceBoxMsg deviceMsg = new DeviceVoiceBoxMsg();
            try {
                // Message type "2" sends the caller's body unchanged; the amount is the raw
                // consumeFee text such as "100.0", not cents.
                sendDeviceMessage(stock, deviceMsg,
                        "2", null,
                        order.getOrderNumber(),
                        order.getConsumeFee() + "", object, PayMessageType.PLAIN_PAY.getValue(),null);
            } catch (Exception e) {
                logger.error("【音箱消息】推送异常，设备编号：{}，异常信息：{}", stock.getDeviceNo(), e.getMessage());
            }
        }
    }

    /**
     * 保存推送音箱消息
     */
    private void saveBoxMessage(JSONObject object, DeviceStock stock,
                                String type, String orderNumber, DeviceVoiceBoxMsg deviceMsg) {
        deviceMsg.setBody(object.toJSONString());
        deviceMsg.setCreateTime(new Date());
        deviceMsg.setType(type);
        deviceMsg.setOrderNumber(orderNumber);
        // requestId is a random UUID with dashes removed and upper-cased, giving 32 hex characters
        // per saved message.
        deviceMsg.setRequestId(UUID.randomUUID().toString().replace("-", "").toUpperCase());
        deviceMsg.setDeviceNo(stock.getSnNo());
        // Saving before the send lets the later updateById find this row through the id the save
        // set on deviceMsg; if the send fails the row stays without a response body.
        deviceVoiceBoxMsgService.save(deviceMsg);
    }

    /**
     * 推送音箱数据
     */
    private void sendPayMqttMessage(MerchantOrder order, Date payDate, int payType) {
        // 根据merchantCode获取商户对象
        QueryWrapper<MerchantBaseInfo> merchantQuery = new QueryWrapper<MerchantBaseInfo>();
        merchantQuery.eq("merchantCode", order.getMerchantCode());
        MerchantBaseInfo merchant = merchantBaseInfoService.getOne(merchantQuery);
        if (merchant != null) {
            // 推送音箱
            QueryWrapper<DeviceStock> boxQueryWrapper = new QueryWrapper<>();
            boxQueryWrapper.eq("actMercId", merchant.getId());
            boxQueryWrapper.eq("status", "3");
            boxQueryWrapper.likeRight("code", "YYX");
            List<DeviceStock> list = deviceStockService.list(boxQueryWrapper);
            if (!list.isEmpty()) {
                // The fee goes through String.valueOf so BigDecimal sees the decimal text, not the
                // binary double; 12.5 becomes "12.5", times 100 gives 1250, sent as "1250" cents,
                // and intValue drops any fraction below a cent.
                String amount = new BigDecimal(String.valueOf(order.getConsumeFee())).multiply(new BigDecimal(100)).intValue() + "";
                // A missing discount becomes "0"; otherwise trailing zeros are removed, so 8.50 is
                // sent as "8.5".
                String discount = order.getDiscount() == null ? BigDecimal.ZERO.toString() : BigDecimal.valueOf(order.getDiscount()).stripTrailingZeros().toPlainString();
                for (DeviceStock stock : list) {
                    DeviceVoiceBoxMsg deviceMsg = new DeviceVoiceBoxMsg();
                    try {
                        sendDeviceMessage(stock, deviceMsg, "1", payDate,
                                order.getOrderNumber(), amount, null, payType, discount);
                    } catch (Exception e) {
                        logger.error("【音箱消息】推送异常，设备编号：{}，异常信息：{}", stock.getDeviceNo(), e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 下发音箱推送消息
     */
    private void sendDeviceMessage(DeviceStock stock, DeviceVoiceBoxMsg deviceMsg, String msgType, Date payDate,
                                   String orderNumber, String amount, JSONObject reqData, int payType, String discount) {
        logger.info("【音箱消息】推送开始,设备编号:{},设备类型:{},消息类型：{}",
                stock.getDeviceNo(), stock.getType(), msgType);
        // Device type decides the transport: "WIFI" goes over MQTT, "4G" and "4G_TY" go over HTTP,
        // and any other type sends and saves nothing.
        if ("WIFI".equalsIgnoreCase(stock.getType())) {
            // 如果设备为WIFI音箱
            JSONObject body = new JSONObject();
            if ("1".equals(msgType)) {
                body.put("type", "transOrder");
                body.put("amount", amount);
                // The device gets a freshly generated bill number as orderId, not the order's own
                // number; the order number is kept only in the saved message row.
                body.put("orderId", StringUtil.getBillno());
                body.put("paymentChannel", "SYBZF");
                body.put("transTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(payDate));
            } else {
                body = reqData;
            }
            logger.info("【WIFI音箱消息】推送开始,设备编号:{},消息内容:{}", stock.getDeviceNo(), body.toString());
            try {
                // 保存消息表
                saveBoxMessage(body, stock, msgType, orderNumber, deviceMsg);
                // 推送MQTT消息
                Map<String, String> respMap = mqttSendMessage.sendMqttMessage(stock.getDeviceNo(), body);
                // A null or empty response map from MQTT counts as failure and the saved row keeps
                // no response.
                if (respMap != null && respMap.size() > 0) {
                    logger.info("【WIFI音箱】消息推送成功,设备编号：{}，响应信息：{}",
                            stock.getDeviceNo(), JSONObject.toJSONString(respMap));
                    deviceMsg.setRespBody(JSONObject.toJSONString(respMap));
                    deviceVoiceBoxMsgService.updateById(deviceMsg);
                } else {
                    logger.error("【WIFI音箱】消息推送失败,设备编号：{}", stock.getDeviceNo());
                }
            } catch (Exception e) {
                logger.error("【WIFI音箱】推送异常,设备编号:{},异常信息:{}", stock.getDeviceNo(), e.getMessage());
                e.printStackTrace();
            }
        } else if ("4G".equalsIgnoreCase(stock.getType())) {
            // 如果设备为4G音箱
            JSONObject body = get4GCommonMessageParams();
            // Payment amounts arrive in cents and are turned back into yuan, "1250" becoming
            // "12.50"; cancel amounts are already in yuan, "100.0" becoming "100.00".
            String amt = "1".equals(msgType)
                    ? new BigDecimal(amount).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                    : new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            body.put("devName", stock.getDeviceNo());
            body.put("money", amt);
            if ("1".equals(msgType)) {
                body.put("biz_type", "1");
                // 会员播报相关
                String type = "1";
                // For member broadcasts "money" is replaced by an object holding amount and
                // discount; a payType that is neither plain, consume nor recharge keeps broadcast
                // type "1" but still sends this object.
                if (payType != PayMessageType.PLAIN_PAY.getValue()) {
                    JSONObject money = new JSONObject(2);
                    money.put("amount", amt);
                    money.put("discount", discount);
                    if (payType == PayMessageType.MEMBER_CONSUME.getValue()) {
                        // 46 会员消费
                        type = "46";
                    } else if (payType == PayMessageType.MEMBER_RECHARGE.getValue()) {
                        // 44 会员储值
                        type = "44";
                    }
                    body.put("money", money);
                }
                body.put("broadCastType", type);
            } else {
                // 补款功能中的播报类型固定值
                body.put("broadCastType", "24");
            }
            try {
                // 保存消息表
                saveBoxMessage(body, stock, msgType, orderNumber, deviceMsg);
                String response = send4GMessage(body, Ys4GEnum.BSJ_4G_YYS.getDomain(), Ys4GTypeEnum.BSJ.getCode());
                if (StringUtil.isNotEmpty(response)) {
                    logger.info("【4G音箱】推送成功,设备编号：{}，响应信息：{}", stock.getDeviceNo(), response);
                    deviceMsg.setRespBody(response);
                    deviceVoiceBoxMsgService.updateById(deviceMsg);
                } else {
                    logger.error("【4G音箱】推送失败,设备编号：{}", stock.getDeviceNo());
                }
            } catch (Exception e) {
                logger.error("【4G音箱】推送异常,设备编号：{}，异常信息:{}", stock.getDeviceNo(), e.getMessage());
                e.printStackTrace();
            }
        } else if ("4G_TY".equalsIgnoreCase(stock.getType())) {
            // 如果为天喻4G播报音箱，获取天喻参数
            JSONObject body = get4GTyParams(amount, stock, msgType);
            // 保存消息表
            saveBoxMessage(body, stock, msgType, orderNumber, deviceMsg);
            String response = send4GMessage(body, Ys4GEnum.TY_4G_YYS.getDomain(), Ys4GTypeEnum.TY.getCode());
            if (StringUtil.isNotEmpty(response)) {
                logger.info("【天喻4G音箱】推送成功,设备编号：{}，响应信息：{}", stock.getDeviceNo(), response);
                deviceMsg.setRespBody(response);
                deviceVoiceBoxMsgService.updateById(deviceMsg);
            } else {
                logger.error("【天喻4G音箱】推送失败,设备编号：{}", stock.getDeviceNo());
            }
        }
    }

    /**
     * 推送消息
     */
    private String send4GMessage(JSONObject body, String domain, String code) {
        // The code picks the protocol: the TY code posts the JSON body, the BSJ code sends every
        // field as query parameters on a GET, and any other code returns null, which callers log
        // as a failed push.
        if (Ys4GTypeEnum.TY.getCode().equals(code)) {
            // 天喻请求
            String response = restTemplate.postForObject(domain, body, String.class);
            logger.info("【天喻4G云音箱消息推送】返回参数：{}<======================", response);
            return response;
        } else if (Ys4GTypeEnum.BSJ.getCode().equals(code)) {
            // 博实结
            UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(domain);
            body.forEach((s, o) -> {
                try {
                    // Values are URL-encoded here and build(true) below marks the URI as already
                    // encoded, so they are not encoded a second time.
                    builder.queryParam(s, URLEncoder.encode(o.toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            });
            UriComponents uriComponents = builder.build(true);
            String response = restTemplate.getForObject(uriComponents.toUri(), String.class);
            logger.info("【博实结4G云音箱消息推送】返回参数：{}<======================", response);
            return response;
        }
        return null;
    }

    /**
     * 获取天喻4G云音箱按照接口文档要求的请求参数
     */
    private JSONObject get4GTyParams(String amount, DeviceStock deviceStock, String msgType) {
        JSONObject params = new JSONObject();
        params.put("accessKeyId", Ys4GEnum.TY_4G_YYS.getAppId());
        //随机字符串
        params.put("requestId", UUID.randomUUID().toString());
        //当前客户端时间 unix时间戳
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("deviceId", deviceStock.getDeviceNo());
        // Payment amounts in cents become yuan with two decimals, "1250" becoming "12.50"; cancel
        // amounts pass through as given, such as "100.0".
        if ("1".equals(msgType)) {
            //支付金额【单位：元，保留两位小数】
            params.put("requestData", new BigDecimal(amount).divide(BigDecimal.valueOf(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            params.put("payType", "08");
        } else {
            params.put("payType", "16");
            params.put("requestData", amount);
        }
        // 获取签名
        String sign = SignUtils.getSignSha256(params, Ys4GEnum.TY_4G_YYS.getSecret());
        params.put("sign", sign);
        return params;
    }

    /**
     * 获取4G云音箱请求参数
     */
    private JSONObject get4GCommonMessageParams() {
        JSONObject params = new JSONObject();
        params.put("appId", Ys4GEnum.BSJ_4G_YYS.getAppId());
        // timestamp is stored as a number here, while get4GTyParams stores it as a string.
        params.put("timestamp", System.currentTimeMillis());
        String requestId = UUID.randomUUID().toString();
        params.put("requestId", requestId);
        params.put("userCode", Ys4GEnum.BSJ_4G_YYS.getAppId());
        // 获取token
        String signContent = SignUtils.getSignContent1(params, Ys4GEnum.BSJ_4G_YYS.getSecret());
        String token = MD5Util.MD5Encode(signContent, "UTF-8").toUpperCase();
        params.put("token", token);
        return params;
    }

    /**
     * 错误重试结束后触发
     */
    @Recover
    public void recover(Exception e, MerchantOrder order) {
        logger.info("===========>推送完成，未接收到有效返回，捕获的异常为:{}<==============", e);
        // Orders without an id, such as the temporary ones built for cancel messages, are only
        // logged and never written.
        if (StringUtil.isNotEmpty(order.getId())) {
            UpdateWrapper<MerchantOrder> updateOrder = new UpdateWrapper<>();
            updateOrder.eq("id", order.getId());
            // Status "2" records the failure, as opposed to "1" set on success; the last merchant
            // message kept on the order is saved as the remark when there is one.
            updateOrder.set("mercNotifyStatus", "2");
            if (StringUtil.isNotEmpty(order.getMercRemark())) {
                updateOrder.set("mercRemark", order.getMercRemark());
            }
            merchantOrderService.update(updateOrder);
        }
    }

    /**
     * Set once through the setter below and shared by both notify overloads and send4GMessage.
     */
    private RestTemplate restTemplate;

    @Autowired
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }
}
