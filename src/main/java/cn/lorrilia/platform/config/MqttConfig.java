package cn.lorrilia.platform.config;

import com.aliyuncs.profile.DefaultProfile;

import javax.annotation.PostConstruct;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

/**
 * 阿里云微消息队列 MQTT 配置（bean 名 mqttConfig）：地域、AccessKey、实例、父级 topic 与 GroupId，
 * 供 MqttSendMessage 向云喇叭等设备推送消息。配置了 endpoint 时把 OnsMqtt 服务地址指向它。
 */
@Data
@Configuration
public class MqttConfig {

	@Value("${mqtt.region-id}")
	private String regionId;
	@Value("${mqtt.key-id}")
	private String keyId;
	@Value("${mqtt.key-secret}")
	private String keySecret;
	@Value("${mqtt.instance-id}")
	private String instanceId;
	@Value("${mqtt.topic}")
	private String topic;
	@Value("${mqtt.group-id}")
	private String groupId;
	/**
	 * OnsMqtt OpenAPI 服务地址（host[:port]），为空时由 SDK 按地域解析
	 */
	@Value("${mqtt.endpoint:}")
	private String endpoint;

	@PostConstruct
	public void init() {
		if (StringUtils.isNotBlank(endpoint)) {
			DefaultProfile.addEndpoint(regionId, "OnsMqtt", endpoint);
		}
	}
}
