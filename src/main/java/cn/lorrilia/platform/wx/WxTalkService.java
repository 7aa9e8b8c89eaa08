/*
 * Declares outbound alert messaging: plain text optionally aimed at a mobile, markdown, audit
 * alerts keyed by cert or billing id, @all, manager login reports and statistics.
 */
package cn.lorrilia.platform.wx;

public interface WxTalkService {
    void sendTextMsg(String content);

    void sendTextMsg(String mobile, String content);

    void sendMarkDownMsg(String markDownStr);

    void sendAuditAlert(String cert);

    void sendAuditResultAlert(String cert);

    void sendPluginAuditAlert(String billingId);

    void sendPluginAuditResultAlert(String billingId);

    void sendAtAll();

    void sendManageLoginInfo(String loginName, String ip, String mobile, String reason, String address, boolean success);

    void sendStatisticData();
}
