package cn.lorrilia.platform.util;

import java.util.List;

/**
 * 推送通道接口：按别名或全量向 Android / iOS 发送通知。
 */
public interface IPush {

    /**
     * 按别名推送 Android
     */
    void sendAndroidByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam);

    /**
     * 按别名推送 iOS
     */
    void sendIOSByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam);

    /**
     * 按别名推送所有平台
     */
    void sendAllPlatByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam);

    /**
     * 推送所有 iOS 设备
     */
    void sendIOSAll(String notificationTitle, String msgContent, String extrasParam);

    /**
     * 推送所有 Android 设备
     */
    void sendAndroidAll(String notificationTitle, String msgContent, String extrasParam);

    /**
     * 推送所有平台的所有设备
     */
    void sendAllPlatAll(String notificationTitle, String msgContent, String extrasParam);
}
