/*
 * Builds the template message body: the static factory fills the recipient, the template id and a
 * data map of {"value": text} entries.
 */
package cn.lorrilia.platform.wx;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * 模板消息请求，字段名与微信接口的JSON一致。
 */
@Data
public class WxTemolateRequest {

    private String touser;

    private String template_id;

    /**
     * Not set by of(); it stays null unless a caller sets it.
     */
    private String url;

    private Map<String, Object> data;

    /**
     * 公众号模板消息：data 依次为 first、keyword1…keywordN、remark，每项为 {"value": 文本}
     */
    public static WxTemolateRequest of(String touser, String templateId, String first, String remark, String... keywords) {
        Map<String, Object> data = new HashMap<>(8);
        data.put("first", value(first));
        // Keywords are numbered from 1: two keywords give keyword1 and keyword2, so the map holds
        // four entries together with first and remark.
        for (int i = 0; i < keywords.length; i++) {
            data.put("keyword" + (i + 1), value(keywords[i]));
        }
        data.put("remark", value(remark));
        WxTemolateRequest request = new WxTemolateRequest();
        request.setTouser(touser);
        request.setTemplate_id(templateId);
        request.setData(data);
        return request;
    }

    /**
     * Wraps one text as {"value": text}; a null text is kept as a null value.
     */
    private static Map<String, Object> value(String value) {
        Map<String, Object> item = new HashMap<>(2);
        item.put("value", value);
        return item;
    }
}
