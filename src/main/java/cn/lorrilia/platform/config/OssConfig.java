/*
 * Binds cloud object storage settings from application-common.yml and exposes an OSS client bean
 * built from the endpoint and key pair. @Data adds accessors, so other beans can read fields such
 * as the bucket name and callback.
 */
package cn.lorrilia.platform.config;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.Scope;

@Data
@Configuration
@PropertySource("classpath:config/application-common.yml")
public class OssConfig {

	@Value("${aliyun.oss.endpoint}")
	private String endpoint;
	@Value("${aliyun.keyid}")
	private String keyid;
	@Value("${aliyun.keysecret}")
	private String keysecret;
	@Value("${aliyun.oss.bucketname}")
	private String bucketname;
	@Value("${aliyun.region-id}")
	private String regionId;
	@Value("${aliyun.oss.callback}")
	private String callback;


	/**
	 * oss 客户端
	 */
	@Bean
	@Scope("prototype")
	public OSS ossClient() {
		// Only the endpoint and key pair are used to build the client; the bucket, region and
		// callback fields are left to callers to read.
		return new OSSClientBuilder().build(endpoint, keyid, keysecret);
	}




}
