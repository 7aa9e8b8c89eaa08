/*
 * Returns the Alipay app id, private key and public key from ParametersUtil's static fields, read
 * fresh on each call.
 */
package cn.lorrilia.platform.util;

/**
 * 支付宝应用参数(appId、应用私钥、支付宝公钥), 取自启动时填好的 ParametersUtil。
 */
public class AliPayParam {

    public static String getAppId() {
        return ParametersUtil.ALI_APP_ID;
    }

    public static String getPri() {
        return ParametersUtil.PRI;
    }

    public static String getPub() {
        return ParametersUtil.PUB;
    }
}
