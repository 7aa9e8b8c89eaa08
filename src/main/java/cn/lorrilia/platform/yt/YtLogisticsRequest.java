package cn.lorrilia.platform.yt;

import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.SignUtils;

import com.alibaba.fastjson.JSON;

import lombok.Data;

/**
 * 圆通物流请求参数实体类
 */
@Data
public class YtLogisticsRequest {

    /**
     * 签名字段
     */
    private String sign;
    /**
     * 时间戳（毫秒）
     */
    private String timestamp;
    /**
     * 内容
     */
    private Object param;
    /**
     * 格式 XML 或 JSON
     */
    private String format;
    /**
     * 请求url
     */
    private String reqUrl;

    /**
     * Leaves every field null.
     */
    public YtLogisticsRequest() {

    }

    /**
     * 拼接圆通物流接口基础参数
     *
     * @param param  业务参数
     * @param key    签名密钥
     * @param method 接口方法
     * @param code   拼接在请求url末尾的代码
     */
    public YtLogisticsRequest(Object param, String key, String method, String code) {
        //签名字段
        String sign = SignUtils.getYtSign(JSON.toJSONString(param), key, method, "v1");
        // The signature covers the JSON text of param plus method and version "v1", and the URL
        // must carry the same method and version, so change them together.
        this.sign = sign;
        //时间戳（毫秒）
        this.timestamp = String.valueOf(System.currentTimeMillis());
        //内容
        this.param = JSON.toJSONString(param);
        //格式 XML 或 JSON
        this.format = FORMAT_JSON;
        //请求url
        this.reqUrl = ParametersUtil.YT_API + "/open/" + method + "/"
                + "v1" + "/" + "YOUR_CLIENT_CODE" + "/" + code;
    }

    /**
     * The four-argument constructor always sets this format.
     */
    public static final String FORMAT_JSON = "JSON";
    public static final String FORMAT_XML = "xml";
}
