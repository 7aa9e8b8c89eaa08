package cn.lorrilia.platform.util;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipaySystemOauthTokenRequest;
import com.alipay.api.response.AlipaySystemOauthTokenResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 支付宝用户授权工具：用 auth_code 换取 access_token 与 userId。
 * The gateway comes from the alipay.gateway setting, copied into a static field when this bean is created.
 */
@Component
public class AliUtil {

    /**
     * 支付宝网关地址
     */
    private static String gateway;

    @Value("${alipay.gateway}")
    public void setGateway(String gateway) {
        AliUtil.gateway = gateway;
    }

    /**
     * 根据授权码获取支付宝用户信息（alipay.system.oauth.token）
     *
     * @param authCode 授权码
     * @param pri      应用私钥
     * @param pub      支付宝公钥
     * @param appId    应用ID
     * @return 换取结果，userId 在 getUserId() 中
     */
    public static AlipaySystemOauthTokenResponse getAliUserIdV2(String authCode, String pri, String pub, String appId) throws AlipayApiException {
        AlipayClient alipayClient = new DefaultAlipayClient(gateway, appId, pri, "json", "UTF-8", pub, "RSA2");
        AlipaySystemOauthTokenRequest request = new AlipaySystemOauthTokenRequest();
        request.setCode(authCode);
        request.setGrantType("authorization_code");
        return alipayClient.execute(request);
    }
}
