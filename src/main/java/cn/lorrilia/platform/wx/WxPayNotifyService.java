/*
 * Declares payment-notification handlers: general, device purchase and promotion upgrade, each
 * receiving the order as a string-keyed map.
 */
package cn.lorrilia.platform.wx;

import java.util.Map;

public interface WxPayNotifyService {
    void commonPayNotify(Map<String,Object> orderMap);
    void devicePayNotify(Map<String,Object> orderMap);//购买设备回调
    void spreadUpgradePayNotify(Map<String,Object> orderMap);//推广升级回调
}
