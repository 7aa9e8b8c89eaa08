package cn.lorrilia.platform.wx;

import java.util.Map;

import lombok.Data;

/**
 * 模板消息请求，字段名与微信接口的JSON一致。
 */
@Data
public class WxTemolateRequest {

    private String touser;

    private String template_id;

    private String url;

    private Map<String, Object> data;
}
