// Stand-in for the unserved aliyun-java-sdk-onsmqtt (com.aliyun:aliyun-java-sdk-onsmqtt): only the members the project uses.
package com.aliyuncs.onsmqtt.model.v20200420;

import com.aliyuncs.RpcAcsRequest;
import com.aliyuncs.http.MethodType;

/**
 * OnsMqtt (2020-04-20) SendMessage request: sends a payload to an MQTT topic of an instance.
 */
public class SendMessageRequest extends RpcAcsRequest<SendMessageResponse> {

    private String instanceId;

    private String payload;

    private String mqttTopic;

    public SendMessageRequest() {
        super("OnsMqtt", "2020-04-20", "SendMessage");
        setMethod(MethodType.POST);
        this.productEndpointRegional = "regional";
    }

    @Override
    public void setRegionId(String regionId) {
        super.setRegionId(regionId);
        if (regionId != null) {
            putQueryParameter("RegionId", regionId);
        }
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
        if (instanceId != null) {
            putQueryParameter("InstanceId", instanceId);
        }
    }

    public String getPayload() {
        return this.payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
        if (payload != null) {
            putQueryParameter("Payload", payload);
        }
    }

    public String getMqttTopic() {
        return this.mqttTopic;
    }

    public void setMqttTopic(String mqttTopic) {
        this.mqttTopic = mqttTopic;
        if (mqttTopic != null) {
            putQueryParameter("MqttTopic", mqttTopic);
        }
    }

    @Override
    public Class<SendMessageResponse> getResponseClass() {
        return SendMessageResponse.class;
    }
}
