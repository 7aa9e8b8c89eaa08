/*
 * Sends push notifications through the Mob push V3 client, either to a list of aliases or to
 * everyone, and for one or both plats values. Each public send method asks generalPushNotify for a
 * base notification carrying the title, the content and one "url" extra. It then sets the plats
 * value, attaches platform notify objects that use the same sound, wraps everything in a Push with
 * a PushTarget and hands it to sendAndResultHandle. Credentials go into the global MobPushConfig
 * when the class loads, so they are in place before any instance can send.
 */
package cn.lorrilia.platform.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;

import mob.push.api.client.push.PushV3Client;
import mob.push.api.config.MobPushConfig;
import mob.push.api.model.AndroidNotify;
import mob.push.api.model.IosNotify;
import mob.push.api.model.Push;
import mob.push.api.model.PushMap;
import mob.push.api.model.PushNotify;
import mob.push.api.model.PushTarget;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobPushUtil implements IPush {

    private static final Logger log = LoggerFactory.getLogger(MobPushUtil.class);

    //正式环境
    public static final int PROD = 1;

    private static IPush instance;

    private final static String APP_KEY = "YOUR_MOB_APP_KEY";
    private final static String APP_SECRET = "YOUR_MOB_APP_SECRET";

    static {
        // MobPushConfig is set through static fields, so this assignment configures every
        // PushV3Client call in the process, not just the calls made from this class.
        MobPushConfig.appkey = APP_KEY;
        MobPushConfig.appSecret = APP_SECRET;
    }

    /**
     * Instantiates a new mob push util.
     */
    private MobPushUtil() {
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static IPush getInstance() {
        // The instance is created on the first request and reused afterwards; the private
        // constructor keeps other classes from making their own.
        if (instance == null) {
            instance = new MobPushUtil();
        }
        return instance;
    }

    /**
     * 推送android用
     *
     * @param alias             by alias send
     * @param notificationTitle the notification title
     * @param msgContent        the msg content
     * @param extrasParam       the extras param
     */
    @Override
    public void sendAndroidByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam) {
        // 推送内容
        PushNotify notify = generalPushNotify(notificationTitle, msgContent, extrasParam);
        // Only plats value 1 is set here, and the iOS production flag is left unset, as in
        // sendAndroidAll.
        notify.setPlats(Sets.newHashSet(1));
        // 推送消息
        Push push = new Push();
        push.setPushNotify(notify);
        // 推送目标
        PushTarget pushTarget = new PushTarget();
        // Guava copies the list into a set, so a repeated alias is sent once.
        pushTarget.setAlias(Sets.newHashSet(alias));
        // Target 2 is the value paired with an alias set in all three alias methods; the methods
        // without an alias list use 1 and attach no alias.
        pushTarget.setTarget(2);
        // Double-brace initialization: an anonymous AndroidNotify subclass whose instance
        // initializer sets style 0 and the sound file name before it is attached.
        notify.setAndroidNotify(new AndroidNotify() {{
            setStyle(0);
            setSound("sound.caf");
        }});
        push.setPushTarget(pushTarget);
        sendAndResultHandle(push);
    }


    /**
     * 推送IOS用
     *
     * @param alias             by alias send
     * @param notificationTitle the notification title
     * @param msgContent        the msg content
     * @param extrasParam       the extras param
     */
    @Override
    public void sendIOSByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam) {
        PushNotify notify = generalPushNotify(notificationTitle, msgContent, extrasParam);
        // PROD (1) is passed as the iOS production flag in every method whose plats set includes
        // 2.
        notify.setIosProduction(PROD);
        notify.setPlats(Sets.newHashSet(2));
        // Each alias is added twice, as given and with a "syb_" prefix, so ["u7"] becomes the
        // target set {"u7", "syb_u7"}.
        List<String> arrExtra = new ArrayList<>();
        for (String s : alias) {
            arrExtra.add(s);
            arrExtra.add("syb_" + s);
        }
        // 推送消息
        Push push = new Push();
        push.setPushNotify(notify);
        // 推送目标
        PushTarget pushTarget = new PushTarget();
        pushTarget.setAlias(Sets.newHashSet(arrExtra));
        pushTarget.setTarget(2);
        notify.setIosNotify(new IosNotify() {{
            setMutableContent(1);
            setSound("sound.caf");
        }});
        push.setPushTarget(pushTarget);
        sendAndResultHandle(push);
    }

    /**
     * 向所有平台推送
     *
     * @param alias             by alias send
     * @param notificationTitle the notification title
     * @param msgContent        the msg content
     * @param extrasParam       the extras param
     */
    @Override
    public void sendAllPlatByAlias(List<String> alias, String notificationTitle, String msgContent, String extrasParam) {
        PushNotify notify = generalPushNotify(notificationTitle, msgContent, extrasParam);
        notify.setIosProduction(PROD);
        notify.setPlats(Sets.newHashSet(1, 2));
        // 推送消息
        Push push = new Push();
        push.setPushNotify(notify);
        // 推送目标
        PushTarget pushTarget = new PushTarget();
        pushTarget.setAlias(Sets.newHashSet(alias));
        pushTarget.setTarget(2);
        notify.setAndroidNotify(new AndroidNotify() {{
            setStyle(0);
            setSound("sound.caf");
        }});
        notify.setIosNotify(new IosNotify() {{
            setMutableContent(1);
            setSound("sound.caf");
        }});
        push.setPushTarget(pushTarget);
        sendAndResultHandle(push);

    }


    /**
     * Send ios all .
     *
     * @param notificationTitle the notification title
     * @param msgContent        the msg content
     * @param extrasParam       the extras param
     */
    @Override
    public void sendIOSAll(String notificationTitle, String msgContent, String extrasParam) {
        PushNotify notify = generalPushNotify(notificationTitle, msgContent, extrasParam);
        notify.setIosProduction(PROD);
        notify.setPlats(Sets.newHashSet(2));
        // 推送消息
        Push push = new Push();
        push.setPushNotify(notify);
        // 推送目标
        PushTarget pushTarget = new PushTarget();
        // Target 1 is used with no alias set, as in the other two methods that take no alias list.
        pushTarget.setTarget(1);
        notify.setIosNotify(new IosNotify() {{
            setMutableContent(1);
            setSound("sound.caf");
        }});
        push.setPushTarget(pushTarget);
        sendAndResultHandle(push);
    }


    /**
     * Send android all .
     *
     * @param notificationTitle the notification title
     * @param msgContent        the msg content
     * @param extrasParam       the extras param
     */
    @Override
    public void sendAndroidAll(String notificationTitle, String msgContent, String extrasParam) {
        PushNotify notify = generalPushNotify(notificationTitle, msgContent, extrasParam);
        notify.setPlats(Sets.newHashSet(1));
        // 推送消息
        Push push = new Push();
        push.setPushNotify(notify);
        // 推送目标
        PushTarget pushTarget = new PushTarget();
        pushTarget.setTarget(1);
        notify.setAndroidNotify(new AndroidNotify() {{
            setStyle(0);
            setSound("sound.caf");
        }});
        push.setPushTarget(pushTarget);
        sendAndResultHandle(push);
    }


    /**
     * Built the same way as sendAllPlatByAlias, except that target 1 is used and no alias set is
     * attached.
     */
    @Override
    public void sendAllPlatAll(String notificationTitle, String msgContent, String extrasParam) {
        PushNotify notify = generalPushNotify(notificationTitle, msgContent, extrasParam);
        notify.setIosProduction(PROD);
        notify.setPlats(Sets.newHashSet(1, 2));
        // 推送消息
        Push push = new Push();
        push.setPushNotify(notify);
        // 推送目标
        PushTarget pushTarget = new PushTarget();
        pushTarget.setTarget(1);
        notify.setAndroidNotify(new AndroidNotify() {{
            setStyle(0);
            setSound("sound.caf");
        }});
        notify.setIosNotify(new IosNotify() {{
            setMutableContent(1);
            setSound("sound.caf");
        }});
        push.setPushTarget(pushTarget);
        sendAndResultHandle(push);
    }


    /**
     * Builds the part shared by all six send methods: extrasParam becomes the value of a single
     * extra keyed "url", and setOfflineSeconds gets 86400, which is 24 × 3600 seconds, one day.
     * Callers then add plats and platform notify objects to the returned instance.
     */
    private PushNotify generalPushNotify(String notificationTitle, String msgContent, String extrasParam) {
        // 推送内容
        PushNotify pushNotify = new PushNotify();
        PushMap pushMap = new PushMap();
        pushMap.setKey("url");
        pushMap.setValue(extrasParam);
        pushNotify.setExtrasMapList(Lists.newArrayList(pushMap));
        pushNotify.setOfflineSeconds(86400);
        pushNotify.setTitle(notificationTitle);
        pushNotify.setContent(msgContent);
        pushNotify.setType(1);

        return pushNotify;
    }

    /**
     * pushTaskV3 is called once and its result is only logged. Any exception is logged and
     * swallowed, so every send method returns normally whether or not the push was accepted.
     */
    private void sendAndResultHandle(Push push) {
        try {
            Object result = PushV3Client.pushTaskV3(push);
            log.info("[mob推送] result: {}", result);
        } catch (Exception e) {
            System.out.println();
            log.error("[mob推送]  ", e);
        }
    }


}
