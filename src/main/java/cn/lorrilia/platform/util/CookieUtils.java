package cn.lorrilia.platform.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Cookie 工具类
 *
 */

public class CookieUtils {

    /**
     * Cookie 前缀
     */
    private static final String PREFIX = "SYB-USERID-OPEND-";

    /**
     * 获取cookie 值
     *
     * @param request  正在执行的请求
     * @param key      获取值的key
     * @param decoding 是否需要解码
     * @return 对应 cookie 值
     */
    public static String getCookieValue(HttpServletRequest request, String key, boolean decoding) {
        String value = null;
        Cookie[] cookies = request.getCookies();
        // The prefix is added on both read and write, so callers pass the bare key.
        key = PREFIX + key;
        if (cookies != null && cookies.length > 0) {
            for (Cookie c : cookies) {
                // The first cookie with a matching name wins, and later duplicates are ignored.
                if (key.equals(c.getName())) {
                    value = c.getValue();
                    break;
                }
            }
        }
        // Null is returned when nothing matched. Null or empty values skip decoding.
        if (decoding && StringUtil.isNotEmpty(value)) {
            value = Base64Util.decode(value);
        }
        return value;
    }

    /**
     * 设置 Cookie
     *
     * @param response 正创建的响应
     * @param name     cookie key
     * @param value    cookie value
     * @param encoding 是否需要编码
     */
    public static void setCookie(HttpServletResponse response, String name, String value, boolean encoding) {
        // Encoding happens before the Cookie is built, so the stored value is the Base64 form.
        name = PREFIX + name;
        if (encoding) {
            value = Base64Util.encode(value);
        }
        Cookie cookie = new Cookie(name, value);
        //一次会话
        cookie.setMaxAge(-1);
        response.addCookie(cookie);
    }

}
