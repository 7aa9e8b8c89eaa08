/*
 * Declares handlers that each take the parameters of an Alipay payment notification as a map, for
 * device, spread-upgrade and common payments.
 */
package cn.lorrilia.platform.ali;

import java.util.Map;

/**
 * @Description: 支付宝
 */
public interface AliPayNotifyService {


    /**
     * 刷卡设备支付成功回调
     *
     * @param params
     */
    void devicePayNotify(Map<String, Object> params);


    void spreadUpgradePayNotify(Map<String, Object> params);

    void commonPayNotify(Map<String, Object> params);
}
