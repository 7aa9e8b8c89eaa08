/*
 * Request parameters with underscore names, whose constructors set charset UTF-8 and sign type
 * RSA. The version is 3.0 unless a non-empty one is passed. Lombok generates the accessors.
 */
package cn.lorrilia.platform.yinsheng;

import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;

import java.util.Date;

import lombok.Data;

@Data
public class ReqOldEntity {
    private String method;
    private String partner_id;
    /**
     * Taken once when the object is created, not when it is sent, so a reused instance keeps its
     * first timestamp.
     */
    private String timestamp = DateUtils.formatDateDefault(new Date(),"yyyy-MM-dd HH:mm:ss");
    private String charset;
    private String sign_type;
    private String sign;
    private String version;
    private String biz_content;
    private String notify_url;
    private String return_url;
    private String tran_type;

    public static final String VERSION_3_1 = "3.1";
    public static final String DEFAULT_VERSION = "3.0";
    public static final String VERSION_NAME = "version";

    public ReqOldEntity() {
        this.version = DEFAULT_VERSION;
        this.charset = "UTF-8";
        this.sign_type = "RSA";
    }

    public ReqOldEntity(String version) {
        // An empty argument falls back to DEFAULT_VERSION; pass VERSION_3_1 to request 3.1.
        this.version = StringUtil.isNotEmpty(version) ? version : DEFAULT_VERSION;
        this.charset = "UTF-8";
        this.sign_type = "RSA";
    }
}
