/*
 * Writes one info log line per request before the handler runs, then returns true so the request
 * always continues to its handler.
 */
package cn.lorrilia.platform.interceptor;

import com.alibaba.fastjson.JSON;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 请求信息日志拦截器：记录每个请求的来源地址、请求方法、URI 和请求参数，始终放行。
 */
public class RequestInfoInterceptor implements HandlerInterceptor {

	private static final Logger log = LoggerFactory.getLogger(RequestInfoInterceptor.class);

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
		// A null query string is logged as an empty string, and fastjson serializes the whole
		// parameter map, so both query and form parameters appear.
		log.info("请求地址: {} {} {}, 来源: {}, 参数: {}", request.getMethod(), request.getRequestURI(),
				request.getQueryString() == null ? "" : request.getQueryString(), request.getRemoteAddr(),
				JSON.toJSONString(request.getParameterMap()));
		return true;
	}
}
