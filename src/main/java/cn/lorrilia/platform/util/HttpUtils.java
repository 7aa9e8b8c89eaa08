package cn.lorrilia.platform.util;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求相关工具：按 User-Agent 判断客户端类型
 */
public class HttpUtils {

    /**
     * 是否 iOS 客户端（User-Agent 含 iPhone / iPad / iPod / iOS）
     *
     * @param request 当前请求
     * @return iOS 返回 true，其余（含无 User-Agent）返回 false
     */
    public static boolean isIOS(HttpServletRequest request) {
        String ua = request.getHeader("User-Agent");
        if (ua == null) {
            return false;
        }
        ua = ua.toLowerCase();
        return ua.contains("iphone") || ua.contains("ipad") || ua.contains("ipod") || ua.contains("ios");
    }
}
