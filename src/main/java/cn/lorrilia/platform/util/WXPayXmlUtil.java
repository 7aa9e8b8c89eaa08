package cn.lorrilia.platform.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 微信支付请求报文工具：把参数 Map 转成以 xml 为根节点的报文。
 */
public class WXPayXmlUtil {

    /**
     * Map 转微信支付 XML，形如 &lt;xml&gt;&lt;key&gt;value&lt;/key&gt;&lt;/xml&gt;（UTF-8）
     */
    public static String parseMapToXML(Map<String, String> data) {
        return XmlUtil.createXml("xml", data, StandardCharsets.UTF_8.name());
    }
}
