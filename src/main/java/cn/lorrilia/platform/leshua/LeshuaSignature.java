/*
 * Builds and checks MD5 signatures for string parameter maps and for XML messages. Parameters are
 * sorted by name, and excluded names and null values are dropped. The rest are joined as
 * name=value& and the secret is appended as key=<secret>; the MD5 hex of that string is
 * upper-cased. The request variant URL-encodes every name and value before joining. XML messages
 * are first flattened by getMapFromXML into a map of root child names to their text, then signed
 * or verified with the unencoded builder. A separate Base64 signature hashes a fixed prefix, an
 * agent key and JSON text instead of a sorted map.
 */
package cn.lorrilia.platform.leshua;

import com.alibaba.fastjson.JSONObject;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class LeshuaSignature {
    private static final Logger log = LoggerFactory.getLogger(LeshuaSignature.class);

    /**
     * This is the parameter name written in front of the secret in the signing string, not the
     * secret itself; the secret comes from each caller's key argument.
     */
    private static final String SECRET_KEY = "key";

    /**
     * Returns null rather than an empty string when the map is null or empty, so callers must
     * check for null before comparing. For example, {b=2, a=1} with key s is signed over
     * "a=1&b=2&key=s", and the result is the 32-character upper-case MD5 hex of that string.
     */
    public static String getMD5Sign(Map<String, String> paramMap, Set<String> exludedSignParams,
        String key) {
        if (paramMap == null || paramMap.isEmpty()) {
            log.warn("待签名参数map为空!");
            return null;
        }
        String str2Sign = LeshuaSignature.buildParam4Sign(paramMap, exludedSignParams, key);
        String result = DigestUtils.md5Hex(str2Sign).toUpperCase();
        log.info("MD5签名结果：{}", result);
        return result;
    }

    /**
     * Same flow as getMD5Sign, but each name, value and the secret are URL-encoded as UTF-8 first.
     * A value "a b" is signed as "a+b" and "x&y" as "x%26y", so the two methods give different
     * signatures for such values.
     */
    public static String getRequestMD5Sign(Map<String, String> paramMap,
        Set<String> exludedSignParams, String key) throws UnsupportedEncodingException {
        if (paramMap == null || paramMap.isEmpty()) {
            log.warn("待签名参数map为空!");
            return null;
        }
        String str2Sign =
            LeshuaSignature.buildRequestParam4Sign(paramMap, exludedSignParams, key);
        String result = DigestUtils.md5Hex(str2Sign).toUpperCase();
        log.info("MD5签名结果：{}", result);
        return result;
    }

    /**
     * An XML body whose root has no child elements gives an empty map, so this returns null.
     */
    public static String getSignFromResponseString(String responseString,
        Set<String> exludedSignParams, String key) throws DocumentException {

        Map<String, String> map = getMapFromXML(responseString);
        return getMD5Sign(map, exludedSignParams, key);
    }

    public static boolean checkIsSignValidFromResponseString(String responseString,
        Set<String> exludedSignParams, String key)
        throws DocumentException, UnsupportedEncodingException {
        Map<String, String> map = getMapFromXML(responseString);

        // The received sign is read before recomputing, and the caller's exclusion set must
        // contain "sign" or the signature would be hashed into its own check.
        String signFromAPIResponse = map.get("sign");
        if (StringUtils.isEmpty(signFromAPIResponse)) {
            log.error("API返回的数据签名数据不存在，有可能被第三方篡改!!!");
            return false;
        }
        log.info("服务器回包里面的签名是：{}", signFromAPIResponse);
        // 排除不参与签名的参数（如sign）后，再次计算签名
        String signForAPIResponse = getMD5Sign(map, exludedSignParams, key);
        // The map holds a non-empty "sign" entry here, so getMD5Sign cannot return null. The
        // comparison ignores case because the computed value is always upper-case.
        if (!signForAPIResponse.equalsIgnoreCase(signFromAPIResponse)) {
            // 签名验不过，表示这个API返回的数据有可能已经被篡改了
            log.error("API返回的数据签名验证不通过，有可能被第三方篡改!!!");
            return false;
        }
        log.info("恭喜，API返回的数据签名验证通过!");
        return true;
    }

    private static String buildRequestParam4Sign(Map<String, String> paramMap,
        Set<String> exludedSignParams, String md5Key) throws UnsupportedEncodingException {
        Set<String> keySet = paramMap.keySet();
        // 20 characters per key is only an initial capacity guess; the builder grows as needed.
        StringBuilder param = new StringBuilder(20 * keySet.size());

        String[] keys = keySet.toArray(new String[keySet.size()]);
        // Natural String order is case-sensitive and by UTF-16 code unit, so "B" sorts before "a";
        // the other side must sort the same way or the signatures will differ.
        Arrays.sort(keys);
        for (String key : keys) {
            if (exludedSignParams == null || !exludedSignParams.contains(key)) {
                Object value = paramMap.get(key);
                // Null values leave out the whole name=value pair, while empty strings are still
                // included as "name=&".
                if (value != null) {
                    param.append(URLEncoder.encode(key, "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(value), "UTF-8")).append("&");
                }
            }
        }
        // The secret pair always comes last, with no trailing "&", even when every parameter was
        // excluded. In that case the string is just "key=<secret>".
        param.append(URLEncoder.encode(SECRET_KEY, "UTF-8")).append("=")
            .append(URLEncoder.encode(md5Key, "UTF-8"));
        return param.toString();
    }

    private static String buildParam4Sign(Map<String, String> paramMap,
        Set<String> exludedSignParams, String md5Key) {
        Set<String> keySet = paramMap.keySet();
        StringBuilder param = new StringBuilder(20 * keySet.size());

        String[] keys = keySet.toArray(new String[keySet.size()]);
        Arrays.sort(keys);
        for (String key : keys) {
            if (exludedSignParams == null || !exludedSignParams.contains(key)) {
                Object value = paramMap.get(key);
                if (value != null) {
                    // Names and values go in unencoded, so a value containing "&" or "=" is copied
                    // into the signing string exactly as it is.
                    param.append(key).append("=").append(value).append("&");
                }
            }
        }
        param.append(SECRET_KEY).append("=").append(md5Key);
        return param.toString();
    }

    /**
     * Only the root's direct child elements are read; the root's own name and attributes are
     * ignored. If two children share a name, the later one overwrites the earlier in the map.
     */
    public static Map<String, String> getMapFromXML(String xmlString) throws DocumentException {
        SAXReader reader = new SAXReader();
        try {
            // 禁止DOCTYPE声明，防止XML外部实体注入
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (SAXException e) {
            throw new DocumentException(e);
        }
        Document document = reader.read(new StringReader(xmlString));
        Element root = document.getRootElement();

        List<?> eleList = root.elements();
        if (eleList == null) {
            // The empty map returned here is immutable, unlike the HashMap returned below.
            return Collections.emptyMap();
        }
        Map<String, String> map = new HashMap<>(eleList.size());
        for (Object obj : eleList) {
            if (!(obj instanceof Element)) {
                log.warn("节点[{}]不是Element，忽略！", obj);
                continue;
            }
            Element ele = (Element) obj;
            map.put(ele.getName(), ele.getText());
        }
        return map;
    }

    /**
     * Hashes the text "lepos" + agentKey + data.toString() with MD5 and takes the lower-case hex.
     * It then Base64-encodes the UTF-8 bytes of that 32-character hex string, not the raw 16-byte
     * digest, so the result is always 44 characters.
     */
    public static String getBase64Sign(String agentKey, JSONObject data)
        throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append("lepos").append(agentKey).append(data);
        return Base64.encodeBase64String(
            DigestUtils.md5Hex(sb.toString()).getBytes("utf-8"));
    }

    /**
     * A new mutable set is built on each call, so a caller can add names to it without changing
     * the set other callers get.
     */
    public static Set<String> resExcludedSignParams() {
        Set<String> exludedSignParams = new HashSet<>(2);
        exludedSignParams.add("sign");
        exludedSignParams.add("resp_code");
        return exludedSignParams;
    }

    /**
     * Matches the response set except that "error_code" is excluded instead of "resp_code".
     */
    public static Set<String> notifyExcludedSignParams() {
        Set<String> exludedSignParams = new HashSet<>(2);
        exludedSignParams.add("sign");
        exludedSignParams.add("error_code");
        return exludedSignParams;
    }
}
