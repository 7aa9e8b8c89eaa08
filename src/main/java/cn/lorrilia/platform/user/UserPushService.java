package cn.lorrilia.platform.user;

import java.util.List;

/**
 * 用户推送：按用户ID查出其个推 cid 后发送安卓/IOS通知。
 */
public interface UserPushService {

    /**
     * 推送给指定用户
     *
     * @param notificationTitle 标题
     * @param msgContent        内容
     * @param extrasParam       扩展参数
     * @param alias             用户ID
     */
    void push(String notificationTitle, String msgContent, String extrasParam, Long... alias);

    /**
     * 推送给指定用户
     *
     * @param notificationTitle 标题
     * @param msgContent        内容
     * @param extrasParam       扩展参数
     * @param alias             用户ID
     */
    void push(String notificationTitle, String msgContent, String extrasParam, List<Long> alias);

    /**
     * 推送给指定用户（用户ID为字符串）
     *
     * @param alias             用户ID
     * @param notificationTitle 标题
     * @param msgContent        内容
     * @param extrasParam       扩展参数
     */
    void push(List<String> alias, String notificationTitle, String msgContent, String extrasParam);
}
