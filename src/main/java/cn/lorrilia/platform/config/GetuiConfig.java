/*
 * Holds the push service's base address and builds each endpoint URL from it once the bean is
 * constructed. The endpoint paths are static fields, so every reader shares one copy. They only
 * hold full URLs after init has run; before that they are bare paths.
 */
package cn.lorrilia.platform.config;

import javax.annotation.PostConstruct;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Data
@Configuration
@PropertySource("classpath:config/application-common.yml")
public class GetuiConfig {
    //基本信息
    @Value("${getui.domain}")
    public String domain = "https://restapi.getui.com/v2/YOUR_APP_ID";
    public static String token = null;
    public static Long expireTime = null;

    public String auth = "/auth";
    //基本api
    public static String singleAlias = "/push/single/alias";
    public static String singleCid = "/push/single/cid";
    public static String createMsg = "/push/list/message";
    public static String listAlias = "/push/list/alias";
    public static String listCid = "/push/list/cid";
    public static String all = "/push/all";
    public static String tag = "/push/tag";


    @PostConstruct
    public void init() {
        // Each path is rewritten in place by putting the domain in front of it; for example,
        // domain "D" turns "/auth" into "D/auth".
        auth = domain + auth;
        singleAlias = domain + singleAlias;
        singleCid = domain + singleCid;
        all = domain + all;
        tag = domain + tag;
        listAlias = domain + listAlias;
        listCid = domain + listCid;
        createMsg = domain + createMsg;
    }

}
