/*
 * Sends a message to one device through the cloud MQTT service's HTTP API. The profile and client
 * are built once, after injection, from MqttConfig credentials. Each send builds a request from
 * config plus the caller's device number and payload. It returns the service response as a map, or
 * null when input is empty or the call fails.
 */
package cn.lorrilia.platform.config;

import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.onsmqtt.model.v20200420.SendMessageRequest;
import com.aliyuncs.onsmqtt.model.v20200420.SendMessageResponse;
import com.aliyuncs.profile.DefaultProfile;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

@Component
@DependsOn("mqttConfig")
public class MqttSendMessage {
    private Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private MqttConfig mqttConfig;
    private DefaultProfile profile;
    private IAcsClient client;

    @PostConstruct
    public void init() {
        // The null checks mean only the first init call builds the profile and client; later calls
        // reuse them.
        if (this.profile == null) {
            this.profile = DefaultProfile.getProfile(mqttConfig.getRegionId(), mqttConfig.getKeyId(),
                    mqttConfig.getKeySecret());
        }
        if (client == null)
            client = new DefaultAcsClient(profile);
    }

    /**
     * 发送消息
     *
     * @param deviceNo 设备编号
     * @param payload  消息内容
     * @return Map<String, String> 响应消息转map
     */
    public Map<String, String> sendMqttMessage(String deviceNo, JSONObject payload) {
        logger.info("==============>推送Mqtt消息开始，推送设备编号:{},推送消息内容:{}<===============", deviceNo, payload);
        // Empty input is logged and returns null without any remote call, so callers must expect
        // null.
        if (StringUtil.isEmpty(deviceNo)) {
            logger.info("==============>推送Mqtt消息失败，推送设备编号为空!<=================");

            return null;
        }
        if (StringUtil.isEmpty(payload)) {
            logger.info("==============>推送Mqtt消息失败，推送消息内容为空!<=================");
            return null;
        }
        SendMessageRequest request = new SendMessageRequest();
        // 设置Region Id
        request.setRegionId(mqttConfig.getRegionId());
        // 设置Mqtt实例ID
        request.setInstanceId(mqttConfig.getInstanceId());
        // 设置消息内容
        request.setPayload(payload.toJSONString());
        // 设置消息topic
        String sendTopic = mqttConfig.getTopic() + "/order/" + mqttConfig.getGroupId() + "@@@" + deviceNo;
        // For example, topic "t", group "g" and device "D1" give "t/order/g@@@D1".
        logger.info("==============>推送Mqtt消息topic参数:{}<=================", sendTopic);
        request.setMqttTopic(sendTopic);
        try {
            // Only ClientException is caught below; any other runtime exception from this call
            // reaches the caller.
            SendMessageResponse response = client.getAcsResponse(request);
            if (response == null) {
                return null;
            }
            // The response is turned into a map by serializing it to JSON and parsing the JSON
            // back.
            return JSONObject.parseObject(JSON.toJSONString(response), Map.class);
        } catch (ClientException e) {
            logger.info("==============>推送Mqtt消息失败，失败原因:{}<=================", e.getErrMsg());

        }
        // This point is reached only when a ClientException was caught and logged.
        return null;
    }
}
