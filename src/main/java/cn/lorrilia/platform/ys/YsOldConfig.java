/*
 * Binds only oldPubKey, from the same ys prefix that YsConfig binds, as a separate bean.
 */
package cn.lorrilia.platform.ys;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "ys")
public class YsOldConfig {

    private String oldPubKey;   //旧秘钥银盛公钥

}
