/*
 * Holds the Aliyun STS endpoint, access key pair and RAM role ARN from configuration. None of the
 * four has a default, so startup fails if any property is missing.
 */
package cn.lorrilia.platform.config;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

/**
 * 阿里云 STS 配置：STS 服务地址、AccessKey 与要扮演的 RAM 角色，用于给前端签发 OSS 临时上传凭证。
 */
@Data
@Configuration
public class StsConfig {

	@Value("${aliyun.sts.endpoint}")
	private String endpoint;
	@Value("${aliyun.keyid}")
	private String keyid;
	@Value("${aliyun.keysecret}")
	private String keysecret;
	@Value("${aliyun.sts.role-arn}")
	private String roleArn;

}
