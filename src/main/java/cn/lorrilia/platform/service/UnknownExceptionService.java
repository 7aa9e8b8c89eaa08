/*
 * Stores unexpected exceptions as UnknownException rows with the class name, the full stack trace
 * and the creation time. The request-aware variant also records the URI and a userId taken from
 * the userId header when that header parses as a number. It also records the request's parameters:
 * the raw body if one can be read, otherwise the query and form parameters serialized as JSON.
 */
package cn.lorrilia.platform.service;

import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.entitiy.UnknownException;
import cn.lorrilia.platform.mapper.UnknownExceptionMapper;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;

/**
 * 未知异常处理
 */
@Service
public class UnknownExceptionService extends ServiceImpl<UnknownExceptionMapper, UnknownException> {
    /**
     * 未知异常保存
     * @param request
     * @param e
     */
    public void save(HttpServletRequest request, Exception e) {
        String body = null;
        try {
            // Reads the body as UTF-8 lines joined without separators; any exception while reading
            // leaves body null, and the parameter map is used instead.
            InputStream is = request.getInputStream();
            StringBuilder responseStrBuilder = new StringBuilder();
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String inputStr;
            while ((inputStr = streamReader.readLine()) != null) {
                responseStrBuilder.append(inputStr);
            }
            body = responseStrBuilder.toString();
        } catch (Exception e1) {

        }
        Map<String, Object> parameterInfo = getParameterInfo(request);
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        UnknownException unknownException = new UnknownException();
        unknownException.setCreateTime(new Date());
        unknownException.setName(e.getClass().getName());
        String desc = sw.toString();
        Map<String, Object> headerInfo = getHeaderInfo(request);
        try {
            // A missing header concatenates to the text null, which fails Long.parseLong, so
            // userId stays unset and only a warning is logged. The lookup key is case-sensitive
            // against header names as the container reports them.
            String userId = headerInfo.get("userId") + "";
            unknownException.setUserId(Long.parseLong(userId));
        } catch (Exception e2) {
            log.warn("没有userId");
        }
        // A non-empty body takes priority; an empty or unread body stores the parameter map as
        // JSON instead.
        if (StringUtils.isNotEmpty(body)) {
            unknownException.setParams(body);
        } else {
            unknownException.setParams(JSON.toJSONString(parameterInfo));
        }
        unknownException.setUri(request.getRequestURI());
        unknownException.setDesc(desc);
        baseMapper.insert(unknownException);
    }

    /**
     * 未知异常保存
     * @param e
     */
    public void save(Exception e) {
        // Without a request, only the name, stack trace and time are stored; uri, params and
        // userId stay unset.
        String desc = getStackTrace(e);
        UnknownException unknownException = new UnknownException();
        unknownException.setCreateTime(new Date());
        unknownException.setName(e.getClass().getName());
        unknownException.setDesc(desc);
        baseMapper.insert(unknownException);
    }

    private String getStackTrace(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        return sw.toString();
    }


    /**
     * 获取请求参数信息
     *
     * @param request
     * @return
     */
    private Map<String, Object> getParameterInfo(HttpServletRequest request) {

        Map<String, Object> parameter = new HashMap<>(16);
        Map<String, String[]> parameterMap = request.getParameterMap();
        for (Map.Entry<String, String[]> entry : parameterMap.entrySet()) {
            String key = entry.getKey();
            String[] parameterValues = entry.getValue();
            // Single values are stored as plain strings and repeated ones as Arrays.toString text,
            // e.g. a=1&a=2 becomes "[1, 2]".
            if (parameterValues.length == 1) {
                parameter.put(key, parameterValues[0]);
            } else {
                parameter.put(key, Arrays.toString(parameterValues));
            }
        }
        return parameter;
    }

    /**
     * 获取请求头部信息
     *
     * @param request
     * @return
     */
    private Map<String, Object> getHeaderInfo(HttpServletRequest request) {

        Map<String, Object> parameter = new HashMap<>(8);
        Enumeration<String> headerNames = request.getHeaderNames();
        while (headerNames.hasMoreElements()) {
            String key = headerNames.nextElement();
            // getHeader returns only the first value of a repeated header, so later values are not
            // kept.
            parameter.put(key, request.getHeader(key));
        }
        return parameter;
    }
}
