package cn.lorrilia.platform.util;

import cn.lorrilia.platform.leshua.LeshuaSignature;

import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * XML 与 Map 互转工具（只处理根节点下一层子节点）。
 * Parsing reuses LeshuaSignature.getMapFromXML, which already reads the root's children with DOCTYPE disabled.
 */
public class XmlUtil {

    /**
     * 由 Map 生成 XML 字符串，每个键成为根节点下的一个子节点
     *
     * @param rootName 根节点名称
     * @param map      节点内容
     * @param encoding XML 声明中的编码
     * @return 带 XML 声明的字符串
     */
    public static String createXml(String rootName, Map<String, ?> map, String encoding) {
        Document document = DocumentHelper.createDocument();
        document.setXMLEncoding(encoding);
        Element root = document.addElement(rootName);
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            root.addElement(entry.getKey()).setText(value == null ? "" : value.toString());
        }
        return document.asXML();
    }

    /**
     * 解析 XML 字符串，返回根节点下各子节点的名称与文本
     *
     * @param xml XML 字符串
     * @return 子节点名称 -> 文本
     */
    public static Map<String, String> readXml(String xml) {
        try {
            return LeshuaSignature.getMapFromXML(xml);
        } catch (DocumentException e) {
            throw new IllegalArgumentException("XML解析失败", e);
        }
    }
}
