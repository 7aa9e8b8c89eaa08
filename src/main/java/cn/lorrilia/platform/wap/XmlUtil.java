/*
 * Reads a request body as UTF-8 text and turns a payment XML message into a mutable map.
 */
package cn.lorrilia.platform.wap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 乐刷报文工具：读取请求体文本、把乐刷 XML 报文转成 Map（解析交给 util.XmlUtil）。
 */
public class XmlUtil {

    /**
     * 乐刷 XML 报文转 Map，根节点下每个子节点一项，值为 String
     */
    public static Map<String, Object> toMapLeshua(String xml) {
        // Copying into a new HashMap gives a mutable Map<String, Object> separate from the map
        // readXml returned.
        return new HashMap<>(cn.lorrilia.platform.util.XmlUtil.readXml(xml));
    }

    /**
     * 按 UTF-8 读取输入流全部内容
     */
    public static String toUTF8(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 only at end of stream; writing just len bytes keeps a short last read
        // from adding stale buffer bytes. The stream is not closed here.
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Decoding once after all bytes are gathered keeps a multi-byte UTF-8 character split
        // across two 1024-byte reads intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
