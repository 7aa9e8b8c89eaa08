/*
 * Sends a templated SMS to notify a merchant about its review. It posts a form map to the URL
 * injected from configuration, then reads the JSON reply. Any transport failure, and any
 * error_code other than "0", is raised as MsgException.
 */
package cn.lorrilia.platform.util;

import cn.lorrilia.platform.exception.MsgException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SendMsgUtil {

    /**
     * Bound from the property juhe.send.url when Spring creates the bean; startup fails if the
     * property is missing.
     */
    @Value("${juhe.send.url}")
    private String URL;

    @Value("${juhe.send.key}")
    private String KEY;

    /**
     * 审核通知信息
     * @param phone         手机号
     * @param merchantCode  商户号
     */
    public void verifyMsg(String phone, String merchantCode) {
        Map<String, Object> sendDataMap = new HashMap<>();
        sendDataMap.put("mobile", phone);
        // The template ID is fixed, so every message sent through this method uses the same
        // template.
        sendDataMap.put("tpl_id", "221945");
        // Fills the template placeholder #merchantCode# with the given merchant number.
        sendDataMap.put("tpl_value", "#merchantCode#=" + merchantCode);
        sendDataMap.put("key", KEY);
        HttpResult httpResult;
        try {
            httpResult = HttpUtil.doPost(URL, sendDataMap);
        } catch (Exception e) {
            e.printStackTrace();
            // Wraps the transport failure in MsgException, so callers only have to handle that one
            // exception type.
            throw new MsgException(e.getMessage());
        }
        JSONObject json = JSON.parseObject(httpResult.getBody());
        // An error_code of "0" means success; when the key is absent the check fails, and
        // MsgException is thrown with the reply's reason.
        if (!"0".equalsIgnoreCase(json.getString("error_code"))) {
            throw new MsgException(json.getString("reason"));
        }
    }

}
