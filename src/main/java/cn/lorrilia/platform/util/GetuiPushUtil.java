/*
 * Sends push notifications through the Getui REST API v2 behind the IPush interface. Each send
 * builds a JSON body with buildMessage. That body is then posted to the tag or broadcast endpoint,
 * or, for cid lists, first registered as a message task whose task id is then pushed to the list.
 * Every request goes through post, which gets an auth token from getToken; the token is cached in
 * GetuiConfig's static fields under a class lock. Settings are injected into static fields, so
 * instances from getInstance work only after Spring has created the bean. Request failures are
 * logged, not thrown.
 */
package cn.lorrilia.platform.util;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.lorrilia.platform.config.GetuiConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 个推推送（RestAPI v2）单例：先鉴权取 token（存于 GetuiConfig.token/expireTime），再按 cid 列表、标签或全量推送。
 * URLs come from GetuiConfig; appKey/masterSecret from the getui.* settings, copied into static fields when this bean is created.
 */
@Component
public class GetuiPushUtil implements IPush {

    private static final Logger log = LoggerFactory.getLogger(GetuiPushUtil.class);

    /**
     * Created lazily without locking. Because all configuration lives in static fields, any
     * instance behaves the same as the Spring bean.
     */
    private static IPush instance;

    /**
     * This instance is used only for getAuth(); every other endpoint and the token cache are
     * static fields of GetuiConfig.
     */
    private static GetuiConfig getuiConfig;

    private static String appKey;

    private static String masterSecret;

    /**
     * 离线消息保留时长（毫秒）
     */
    private static final long TTL = 86400000L;

    private GetuiPushUtil() {
    }

    /**
     * Instance setters let Spring inject the values, but they write to static fields shared by
     * every instance.
     */
    @Autowired
    public void setGetuiConfig(GetuiConfig getuiConfig) {
        GetuiPushUtil.getuiConfig = getuiConfig;
    }

    @Value("${getui.app-key}")
    public void setAppKey(String appKey) {
        GetuiPushUtil.appKey = appKey;
    }

    @Value("${getui.master-secret}")
    public void setMasterSecret(String masterSecret) {
        GetuiPushUtil.masterSecret = masterSecret;
    }

    /**
     * Not synchronized, so concurrent first calls may create more than one instance. They hold no
     * instance state, so any of them works the same.
     */
    public static IPush getInstance() {
        if (instance == null) {
            instance = new GetuiPushUtil();
        }
        return instance;
    }

    /**
     * 按 cid 列表推送 Android（项目中存的是个推 cid）
     */
    @Override
    public void sendAndroidByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam) {
        // The alias list is sent as Getui cids without any lookup.
        pushToCidList(alias, buildMessage(notificationTitle, msgContent, extrasParam, true, false));
    }

    /**
     * 按 cid 列表推送 iOS
     */
    @Override
    public void sendIOSByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam) {
        pushToCidList(alias, buildMessage(notificationTitle, msgContent, extrasParam, false, true));
    }

    /**
     * 按 cid 列表推送所有平台
     */
    @Override
    public void sendAllPlatByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam) {
        pushToCidList(alias, buildMessage(notificationTitle, msgContent, extrasParam, true, true));
    }

    /**
     * 按机型标签推送所有 iOS 设备
     */
    @Override
    public void sendIOSAll(String notificationTitle, String msgContent, String extrasParam) {
        JSONObject body = buildMessage(notificationTitle, msgContent, extrasParam, false, true);
        body.put("audience", phoneTypeAudience("ios"));
        // The tag endpoint receives an audience that filters on the phone_type tag; see
        // phoneTypeAudience.
        sendAndResultHandle(GetuiConfig.tag, body);
    }

    /**
     * 按机型标签推送所有 Android 设备
     */
    @Override
    public void sendAndroidAll(String notificationTitle, String msgContent, String extrasParam) {
        JSONObject body = buildMessage(notificationTitle, msgContent, extrasParam, true, false);
        body.put("audience", phoneTypeAudience("android"));
        sendAndResultHandle(GetuiConfig.tag, body);
    }

    @Override
    public void sendAllPlatAll(String notificationTitle, String msgContent, String extrasParam) {
        JSONObject body = buildMessage(notificationTitle, msgContent, extrasParam, true, true);
        // The plain string "all" is the audience for the broadcast endpoint.
        body.put("audience", "all");
        sendAndResultHandle(GetuiConfig.all, body);
    }

    /**
     * toList 推送：先创建消息取 taskid，再推给 cid 列表
     */
    private void pushToCidList(List<String> cids, JSONObject message) {
        try {
            // Two steps: createMsg stores the body and returns data.taskid, then listCid sends
            // that task to the cids. If the second call fails, the task is created but never sent
            // to anyone; both failures end in the catch below.
            JSONObject created = post(GetuiConfig.createMsg, message);
            String taskId = created.getJSONObject("data").getString("taskid");
            JSONObject audience = new JSONObject();
            audience.put("cid", cids);
            JSONObject body = new JSONObject();
            body.put("audience", audience);
            body.put("taskid", taskId);
            body.put("is_async", false);
            post(GetuiConfig.listCid, body);
        } catch (Exception e) {
            log.error("[个推推送]  ", e);
        }
    }

    /**
     * Produces {"tag":[{"key":"phone_type","values":[phoneType],"opt_type":"and"}]}.
     */
    private JSONObject phoneTypeAudience(String phoneType) {
        JSONObject condition = new JSONObject();
        condition.put("key", "phone_type");
        condition.put("values", Collections.singletonList(phoneType));
        condition.put("opt_type", "and");
        JSONObject audience = new JSONObject();
        audience.put("tag", Collections.singletonList(condition));
        return audience;
    }

    /**
     * 消息体：通知栏标题/内容，点击透传 {"url": extrasParam}；iOS 走 APNs 通道，Android 带厂商通道通知
     */
    private JSONObject buildMessage(String notificationTitle, String msgContent, String extrasParam, boolean android, boolean ios) {
        // extrasParam is wrapped as a JSON string; for example "/order/1" becomes
        // {"url":"/order/1"}. The same string is reused as the iOS payload.
        JSONObject extras = new JSONObject();
        extras.put("url", extrasParam);
        String payload = extras.toJSONString();

        JSONObject notification = new JSONObject();
        notification.put("title", notificationTitle);
        notification.put("body", msgContent);
        // A tap on the online notification hands the payload to the app. The Android vendor
        // notification below uses startapp, which only opens the app.
        notification.put("click_type", "payload");
        notification.put("payload", payload);
        JSONObject pushMessage = new JSONObject();
        pushMessage.put("notification", notification);

        JSONObject pushChannel = new JSONObject();
        // The two flags choose which offline channels are included; the all-platform sends set
        // both.
        if (android) {
            JSONObject upsNotification = new JSONObject();
            upsNotification.put("title", notificationTitle);
            upsNotification.put("body", msgContent);
            upsNotification.put("click_type", "startapp");
            JSONObject ups = new JSONObject();
            ups.put("notification", upsNotification);
            JSONObject androidChannel = new JSONObject();
            androidChannel.put("ups", ups);
            pushChannel.put("android", androidChannel);
        }
        if (ios) {
            JSONObject alert = new JSONObject();
            alert.put("title", notificationTitle);
            alert.put("body", msgContent);
            JSONObject aps = new JSONObject();
            aps.put("alert", alert);
            // content-available 0 makes this a visible alert rather than a silent background push,
            // and auto_badge "+1" increments the app badge.
            aps.put("content-available", 0);
            aps.put("sound", "default");
            JSONObject iosChannel = new JSONObject();
            iosChannel.put("type", "notify");
            iosChannel.put("payload", payload);
            iosChannel.put("aps", aps);
            iosChannel.put("auto_badge", "+1");
            pushChannel.put("ios", iosChannel);
        }

        JSONObject settings = new JSONObject();
        // 86400000 ms is 24 hours, the time the service keeps the message for offline devices.
        settings.put("ttl", TTL);

        JSONObject body = new JSONObject();
        // A fresh 32-character hex id is generated for each request.
        body.put("request_id", UUID.randomUUID().toString().replace("-", ""));
        body.put("settings", settings);
        body.put("push_message", pushMessage);
        body.put("push_channel", pushChannel);
        return body;
    }

    /**
     * 异常只记录日志，不抛给调用方
     */
    private void sendAndResultHandle(String url, JSONObject body) {
        try {
            // Used by the tag and broadcast sends; any exception, including a non-zero code, ends
            // here.
            post(url, body);
        } catch (Exception e) {
            log.error("[个推推送]  ", e);
        }
    }

    /**
     * 带 token 请求个推接口，code 不为 0 时抛出异常
     */
    private JSONObject post(String url, JSONObject body) {
        JSONObject result = request(url, body, getToken());
        // getIntValue returns 0 when "code" is absent, so a response without a code counts as
        // success.
        if (result.getIntValue("code") != 0) {
            throw new IllegalStateException("个推接口返回失败: " + result.toJSONString());
        }
        return result;
    }

    /**
     * token 为空或已过期时重新鉴权：sign = sha256(appkey + timestamp + mastersecret)
     */
    private static synchronized String getToken() {
        // Static and synchronized, so concurrent senders trigger only one re-auth. expireTime is
        // compared with the current epoch milliseconds, with no early-refresh margin.
        if (GetuiConfig.token == null || GetuiConfig.expireTime == null || System.currentTimeMillis() >= GetuiConfig.expireTime) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            JSONObject body = new JSONObject();
            // The same timestamp string goes into both the sign and the body, so the server can
            // recompute the hash from appkey, timestamp and mastersecret in that order.
            body.put("sign", DigestUtils.sha256Hex(appKey + timestamp + masterSecret));
            body.put("timestamp", timestamp);
            body.put("appkey", appKey);
            // The auth call passes a null token, so request sends no token header.
            JSONObject result = request(getuiConfig.getAuth(), body, null);
            if (result.getIntValue("code") != 0) {
                throw new IllegalStateException("个推鉴权失败: " + result.toJSONString());
            }
            JSONObject data = result.getJSONObject("data");
            // Both cache fields are written only after a successful reply; a failed auth throws
            // and leaves the old values in place.
            GetuiConfig.token = data.getString("token");
            GetuiConfig.expireTime = data.getLong("expire_time");
        }
        return GetuiConfig.token;
    }

    private static JSONObject request(String url, JSONObject body, String token) {
        HttpRequest request = HttpRequest.post(url)
                .header("Content-Type", "application/json;charset=utf-8")
                .body(body.toJSONString());
        if (token != null) {
            request.header("token", token);
        }
        // The response is closed when the block ends. JSON.parseObject returns null for an empty
        // body, which post would then dereference.
        try (HttpResponse response = request.execute()) {
            String result = response.body();
            log.info("[个推推送] 接口:{}, 返回:{}", url, result);
            return JSON.parseObject(result);
        }
    }
}
