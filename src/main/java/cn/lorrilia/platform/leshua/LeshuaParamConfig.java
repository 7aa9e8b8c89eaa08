/*
 * Spring calls each @Value setter once while creating this bean, copying the property into a
 * static field of LeshuaParam; with no default given, an unresolvable property fails startup.
 */
package cn.lorrilia.platform.leshua;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 乐刷接口地址配置: 启动时把配置 leshua.payUrl、leshua.registerUrl 写入 LeshuaParam 的静态地址。
 */
@Component
public class LeshuaParamConfig {

    /**
     * 支付网关地址
     */
    @Value("${leshua.payUrl}")
    public void setPayUrl(String payUrl) {
        LeshuaParam.setPAYURL(payUrl);
    }

    /**
     * 商户进件接口地址
     */
    @Value("${leshua.registerUrl}")
    public void setRegisterUrl(String registerUrl) {
        LeshuaParam.setREGISTERURL(registerUrl);
    }
}
