package cn.lorrilia.platform.util;

import java.nio.charset.Charset;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 工具：按指定字符集取字符串的 MD5 摘要（32 位小写十六进制）
 */
public class MD5Util {

    private MD5Util() {
    }

    /**
     * MD5 摘要
     *
     * @param origin      原字符串
     * @param charsetname 字符集，如 UTF-8
     * @return 32 位小写十六进制摘要；原字符串为 null 时返回 null
     */
    public static String MD5Encode(String origin, String charsetname) {
        return origin == null ? null : DigestUtils.md5Hex(origin.getBytes(Charset.forName(charsetname)));
    }
}
