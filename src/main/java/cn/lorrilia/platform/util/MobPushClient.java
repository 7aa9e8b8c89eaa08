/*
 * Sends one fixed notification through the push service API. It writes the app credentials into
 * the library's static config, builds a Push from a notify part and a target part, submits it, and
 * prints the time and the raw result.
 */
package cn.lorrilia.platform.util;

import com.google.common.collect.Sets;

import java.util.Date;

import mob.push.api.client.push.PushV3Client;
import mob.push.api.config.MobPushConfig;
import mob.push.api.http.Result;
import mob.push.api.model.IosNotify;
import mob.push.api.model.Push;
import mob.push.api.model.PushNotify;
import mob.push.api.model.PushTarget;
import mob.push.api.res.PushV3Res;

public class MobPushClient {

    private final static String APP_KEY = "YOUR_APP_KEY";
    private final static String APP_SECRET = "YOUR_APP_SECRET";

    public static boolean pushMsg() {
        // These static config fields belong to the push library, so setting them affects every
        // later send in the process.
        MobPushConfig.appkey = APP_KEY;
        MobPushConfig.appSecret = APP_SECRET;
        Push push = new Push();
        PushNotify pushNotify = new PushNotify();
        pushNotify.setIosProduction(0);
        pushNotify.setPlats(Sets.newHashSet(2));
        pushNotify.setContent("收银呗到账100022.00元");
        pushNotify.setType(1);
        push.setPushNotify(pushNotify);
        PushTarget pushTarget = new PushTarget();
        pushTarget.setAlias(Sets.newHashSet("1791"));
        // An anonymous subclass with an instance initializer sets mutable content on the iOS part
        // of the notification.
        pushNotify.setIosNotify(new IosNotify(){
            {
                setMutableContent(1);
            }
        });
        pushTarget.setTarget(2);
        push.setPushTarget(pushTarget);
        Result<PushV3Res> result=PushV3Client.pushTaskV3(push);
        System.out.println(DateUtils.formatDateDefault(new Date(),"yyyy-MM-dd HH:mm:ss"));
        System.out.println(result);
        // Returns true whatever pushTaskV3 returned, so the outcome can only be seen in the
        // printed result.
        return true;
    }

    public static void main(String[] args) {
        pushMsg();
    }
}
