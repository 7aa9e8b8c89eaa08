/*
 * Turns exceptions thrown by any controller into a Result body, so clients get a code and a
 * message instead of a stack trace. Spring picks the handler whose exception type is closest to
 * the one thrown, so commonError only receives what no narrower handler matches. Most handlers
 * first log the full stack trace. Apart from the unauthorized case, every response is sent with
 * HTTP 200 and the error lives in the body. The catch-all also logs request details and hands the
 * exception to UnknownExceptionService for saving.
 */
package cn.lorrilia.platform.config;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.exception.ForbiddenException;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.exception.ThirdException;
import cn.lorrilia.platform.exception.UnauthorizedException;
import cn.lorrilia.platform.service.UnknownExceptionService;
import cn.lorrilia.platform.util.ParamsCheckUtil;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.http.HttpStatus;
import org.springframework.validation.BindException;
import org.springframework.validation.BindingResult;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * 全局的的异常拦截器（拦截所有的控制器）（带有@RequestMapping注解的方法上都会拦截）
 *
 */


@ControllerAdvice
@Order(-1)
public class GlobalExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * 打印异常信息的提示
     */
    private static final String EXCEPTION_TIP = "异常信息: {}";

    @Resource
    private UnknownExceptionService unknownExceptionService;

    /**
     * 拦截sql异常
     *
     * @param e sql异常
     * @return 错误
     */
    @ExceptionHandler({SQLException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public Result<Object> business(SQLException e) {
        // The stack trace is printed into a StringWriter so the whole trace goes into the log as a
        // single argument of one entry.
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        log.error(EXCEPTION_TIP, sw);
        // The client gets a fixed message instead of the SQL error text.
        return ResultGenerator.genFailResult("参数包含非法字符");
    }

    /**
     * 拦截token异常
     *
     * @param e 未授权异常
     * @return 503
     */
    @ExceptionHandler({UnauthorizedException.class})
    @ResponseStatus(HttpStatus.SERVICE_UNAVAILABLE)
    @ResponseBody
    public Result<Object> business(UnauthorizedException e) {
        // This is the only handler that changes the HTTP status (503), and it skips stack-trace
        // logging.
        return new Result<>(ResultCode.SERVICE_UNAVAILABLE,
                e.getMessage());
    }

    /**
     * 拦截业务异常
     *
     * @param e 业务异常
     * @return 提示信息
     */
    @ExceptionHandler({MsgException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public Result<Object> business(MsgException e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        log.error(EXCEPTION_TIP, sw);
        // The exception's own code and message are passed through to the client unchanged.
        return new Result<>(e.getCode(),
                e.getMessage());
    }


    /**
     * 第三方服务异常
     * @param e 第三方服务
     * @return 提示信息
     */
    @ExceptionHandler({ThirdException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public Result<Object> business(ThirdException e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        log.error(EXCEPTION_TIP, sw);
        // The failure code is fixed here, while the third-party exception's message is returned as
        // is.
        return new Result<>(ResultCode.FAIL,
                e.getMessage());
    }

    /**
     * 拦截未授权接口请求异常
     *
     * @param e 禁止访问
     * @return   403 的提示
     */
    @ExceptionHandler({ForbiddenException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public Result<Object> business(ForbiddenException e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        log.error(EXCEPTION_TIP, sw);
        // The HTTP status stays 200, and the forbidden state is carried only by the code in the
        // body.
        return new Result<>(ResultCode.FORBIDDEN,
                e.getMessage());
    }

    /**
     * 拦截数据保存主键重复
     *
     * @param e 数据重复
     * @return   数据重复的提示
     */
    @ExceptionHandler({DuplicateKeyException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public Result<Object> business(DuplicateKeyException e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        log.error(EXCEPTION_TIP, sw);
        // The key-violation details are logged but never returned; the client only sees a generic
        // insert-failed message.
        return ResultGenerator.genFailResult("插入失败", null);
    }

    /**
     * 拦截ValidatedImpl.java产生的异常
     * 拦截正则验证实体属性产生的异常
     *
     * @param e 属性未通过验证
     * @return   返回验证未通过的属性
     */
    @ExceptionHandler({BindException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public Result<Object> errorParams(BindException e) {
        // Field errors collected during form or query binding are turned into the response message
        // by ParamsCheckUtil.
        BindingResult bindingResult = e.getBindingResult();
        log.error("参数校验异常：", e);
        return new Result<>(ResultCode.PARAM_ERROR,
                ParamsCheckUtil.getErrorMsg(bindingResult));
    }

    /**
     * 拦截@RequestBody的@Valid注解产生的异常
     * 拦截@RequestBody验证实体属性产生的异常
     *
     * @param e 属性未通过验证
     * @return   返回验证未通过的属性
     */
    @ExceptionHandler({MethodArgumentNotValidException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public Result<Object> errorParams2(MethodArgumentNotValidException e) {
        // Same handling as errorParams, but for @RequestBody validation failures, which Spring
        // reports as a different exception type.
        BindingResult bindingResult = e.getBindingResult();
        log.error("参数校验异常：", e);
        return new Result<>(ResultCode.PARAM_ERROR,
                ParamsCheckUtil.getErrorMsg(bindingResult));
    }

    /**
     * 拦截 HttpRequestMethodNotSupportedException
     */
    @ExceptionHandler({HttpRequestMethodNotSupportedException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public Result<Object> unusedException() {
        // Takes no parameters, so nothing about the rejected method is logged.
        return ResultGenerator.genFailResult("不支持的请求方式", null);
    }


    /**
     * 拦截所有未捕获的异常
     *
     */
    @ExceptionHandler({Exception.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public Result<Object> commonError(HttpServletRequest request, Exception e) {
        // This is the catch-all path: URI, headers, body and parameters are logged before the
        // exception is saved.
        log.error("通用异常 URI: {}", request.getRequestURI());
        log.error("通用异常 headers: {}", JSON.toJSONString(getHeaderInfo(request)));
        try {
            // The body may already have been read by the time an exception occurs, in which case
            // this read yields nothing or throws. Any error is ignored so that logging can't stop
            // the response.
            InputStream is = request.getInputStream();
            StringBuilder responseStrBuilder = new StringBuilder();

            BufferedReader streamReader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String inputStr;
            // readLine strips line breaks, so a multi-line body is logged as one joined string.
            while ((inputStr = streamReader.readLine()) != null) {
                responseStrBuilder.append(inputStr);
            }
            log.error("通用异常 body: {}", responseStrBuilder);
        } catch (Exception ignored) {
        }

        Map<String, Object> parameterInfo = getParameterInfo(request);
        log.error("通用异常 params: {}", JSON.toJSONString(parameterInfo));
        // A failure while saving is printed and swallowed, so the client still always gets the
        // generic busy message below.
        try {
            e.printStackTrace();
            unknownExceptionService.save(request, e);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Unknown errors are reported with the parameter-error code and a generic busy message.
        return new Result<>(ResultCode.PARAM_ERROR, "系统繁忙，请稍后再试");
    }


    /**
     * 拦截缺少请求参数的异常
     *
     * @param e 缺少请求参数
     * @return  异常的提示信息
     */
    @ExceptionHandler({MissingServletRequestParameterException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public Result<Object> missParam(MissingServletRequestParameterException e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        log.error(EXCEPTION_TIP, sw);
        return new Result<>(ResultCode.PARAM_ERROR,
                "参数错误，或缺少必要参数");
    }


    /**
     * Flattens request parameters for logging: a single value is stored as plain text and several
     * values as one string. For example, id=1&id=2 becomes "[1, 2]", while a single id=1 is stored
     * as "1".
     */
    private Map<String, Object> getParameterInfo(HttpServletRequest request) {
        Map<String, Object> parameter = new HashMap<>(8);
        Map<String, String[]> parameterMap = request.getParameterMap();
        for (Map.Entry<String, String[]> entry : parameterMap.entrySet()) {
            String key = entry.getKey();
            String[] parameterValues = entry.getValue();
            // An empty value array also takes the else branch and is stored as "[]".
            if (parameterValues.length == 1) {
                parameter.put(key, parameterValues[0]);
            } else {
                parameter.put(key, Arrays.toString(parameterValues));
            }
        }
        return parameter;
    }

    /**
     * Collects request headers for logging, keyed by header name.
     */
    private Map<String, Object> getHeaderInfo(HttpServletRequest request) {
        Map<String, Object> parameter = new HashMap<>(8);
        Enumeration<String> headerNames = request.getHeaderNames();
        while (headerNames.hasMoreElements()) {
            String key = headerNames.nextElement();
            // getHeader returns only the first value, so any extra values of a repeated header are
            // left out.
            parameter.put(key, request.getHeader(key));
        }
        return parameter;
    }
}
