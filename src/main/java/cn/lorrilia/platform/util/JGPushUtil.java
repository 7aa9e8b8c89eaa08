/*
 * Sends JPush notifications through the v3 REST push endpoint. Each public method picks a platform
 * value, an audience (the string all, or an alias object) and which notification blocks to
 * include. It then hands off to send, which builds one JSON payload and posts it with Basic auth.
 * The URL and keys live in static fields that Spring setters fill when the bean is created.
 * Instances from getInstance therefore share those settings, and a send made before the bean
 * exists finds them null.
 */
package cn.lorrilia.platform.util;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 极光推送（JPush REST v3，POST {base}/v3/push，Basic 认证 appKey:masterSecret）单例。
 * Base URL and keys come from the jpush.* settings, copied into static fields when this bean is created.
 */
@Component
public class JGPushUtil implements IPush {

    private static final Logger log = LoggerFactory.getLogger(JGPushUtil.class);

    /**
     * Created lazily by getInstance as a separate object from the Spring bean, but it reads the
     * same static settings.
     */
    private static IPush instance;

    /**
     * 接口地址，如 https://api.jpush.cn
     */
    private static String baseUrl;

    private static String appKey;

    private static String masterSecret;

    /**
     * 离线消息保留时长（秒）
     */
    private static final int TIME_TO_LIVE = 86400;

    private JGPushUtil() {
    }

    /**
     * Spring calls these instance setters on the bean, and they write static fields so that
     * instances obtained through getInstance see the configured values too.
     */
    @Value("${jpush.base-url}")
    public void setBaseUrl(String baseUrl) {
        JGPushUtil.baseUrl = baseUrl;
    }

    @Value("${jpush.app-key}")
    public void setAppKey(String appKey) {
        JGPushUtil.appKey = appKey;
    }

    @Value("${jpush.master-secret}")
    public void setMasterSecret(String masterSecret) {
        JGPushUtil.masterSecret = masterSecret;
    }

    public static IPush getInstance() {
        if (instance == null) {
            instance = new JGPushUtil();
        }
        return instance;
    }

    @Override
    public void sendAndroidByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam) {
        // Android only: platform is the string android and only the android notification block is
        // built.
        send("android", aliasAudience(alias), notificationTitle, msgContent, extrasParam, true, false);
    }

    @Override
    public void sendIOSByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam) {
        send("ios", aliasAudience(alias), notificationTitle, msgContent, extrasParam, false, true);
    }

    @Override
    public void sendAllPlatByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam) {
        // Both platforms are sent as a JSON array, ["android","ios"], and both notification blocks
        // are built.
        send(Arrays.asList("android", "ios"), aliasAudience(alias), notificationTitle, msgContent, extrasParam, true, true);
    }

    @Override
    public void sendIOSAll(String notificationTitle, String msgContent, String extrasParam) {
        send("ios", "all", notificationTitle, msgContent, extrasParam, false, true);
    }

    @Override
    public void sendAndroidAll(String notificationTitle, String msgContent, String extrasParam) {
        send("android", "all", notificationTitle, msgContent, extrasParam, true, false);
    }

    @Override
    public void sendAllPlatAll(String notificationTitle, String msgContent, String extrasParam) {
        // Here platform is the plain string all rather than a list, with both blocks built.
        send("all", "all", notificationTitle, msgContent, extrasParam, true, true);
    }

    /**
     * Wraps the list under the alias key; for example ["u1","u2"] becomes {"alias":["u1","u2"]}.
     */
    private JSONObject aliasAudience(List<String> alias) {
        JSONObject audience = new JSONObject();
        audience.put("alias", alias);
        return audience;
    }

    /**
     * 组装推送报文并发送；附加参数以 url 为键放入 extras。异常只记录日志，不抛给调用方
     */
    private void send(Object platform, Object audience, String notificationTitle, String msgContent, String extrasParam,
                      boolean android, boolean ios) {
        // One extras object is shared by the android block, the ios block and the message, so all
        // three carry the same url value.
        JSONObject extras = new JSONObject();
        extras.put("url", extrasParam);

        JSONObject notification = new JSONObject();
        if (android) {
            JSONObject androidNotify = new JSONObject();
            // Android takes the content as a flat alert string with the title beside it.
            androidNotify.put("alert", msgContent);
            androidNotify.put("title", notificationTitle);
            androidNotify.put("extras", extras);
            notification.put("android", androidNotify);
        }
        if (ios) {
            // iOS nests title and body inside an alert object; badge is the string +1 rather than
            // a number, and sound is default.
            JSONObject alert = new JSONObject();
            alert.put("title", notificationTitle);
            alert.put("body", msgContent);
            JSONObject iosNotify = new JSONObject();
            iosNotify.put("alert", alert);
            iosNotify.put("sound", "default");
            iosNotify.put("badge", "+1");
            iosNotify.put("extras", extras);
            notification.put("ios", iosNotify);
        }

        // A custom message with the same title, content and extras goes out next to the
        // notification on every call, whatever platform was chosen.
        JSONObject message = new JSONObject();
        message.put("msg_content", msgContent);
        message.put("title", notificationTitle);
        message.put("extras", extras);

        JSONObject options = new JSONObject();
        // 86400 seconds keeps offline messages for one day; apns_production is fixed to true for
        // every call.
        options.put("time_to_live", TIME_TO_LIVE);
        options.put("apns_production", true);

        JSONObject payload = new JSONObject();
        payload.put("platform", platform);
        payload.put("audience", audience);
        payload.put("notification", notification);
        payload.put("message", message);
        payload.put("options", options);

        // The response is closed by try-with-resources, and any HTTP status, including error
        // statuses, is only written to the info log, so callers get no result back.
        try (HttpResponse response = HttpRequest.post(baseUrl + "/v3/push")
                .basicAuth(appKey, masterSecret)
                .header("Content-Type", "application/json;charset=utf-8")
                // extras 被多处引用，关闭循环引用检测以免输出 $ref
                .body(JSON.toJSONString(payload, SerializerFeature.DisableCircularReferenceDetect))
                .execute()) {
            log.info("[极光推送] 状态:{}, 返回:{}", response.getStatus(), response.body());
        } catch (Exception e) {
            log.error("[极光推送]  ", e);
        }
    }
}
