/*
 * Takes over Spring Boot's /error endpoint by extending BasicErrorController, built from fresh
 * DefaultErrorAttributes and the server's error settings. Both the JSON and the HTML handler throw
 * MsgException instead of returning an error body, so the client sees whatever response handling
 * for MsgException produces. A 404 becomes a retry message, any other status is logged at error
 * level and turned into a generic unknown-error message.
 */
package cn.lorrilia.platform.controller.common;

import cn.lorrilia.platform.exception.MsgException;

import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.boot.autoconfigure.web.servlet.error.BasicErrorController;
import org.springframework.boot.web.servlet.error.DefaultErrorAttributes;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

/**
 * @description: 全局异常处理
 */
@RequestMapping("/error")
@RestController
public class CustomErrorController extends BasicErrorController {
    private static final Logger log = LoggerFactory.getLogger(CustomErrorController.class);
    public CustomErrorController(ServerProperties serverProperties) {
        super(new DefaultErrorAttributes(), serverProperties.getError());
    }
    @Override
    public ResponseEntity<Map<String, Object>> error(HttpServletRequest request) {
        // getStatus reads the status code the container stored on the forwarded error request.
        HttpStatus status = getStatus(request);
        if(Objects.equals(status,HttpStatus.NOT_FOUND)){
            throw new MsgException("请稍后重试");
        }
        log.error("未知错误：{}",status.toString());
        throw new MsgException("未知错误");
    }
    @Override
    public ModelAndView errorHtml(HttpServletRequest request, HttpServletResponse response) {
        // The HTML variant throws the retry message for every status and logs nothing.
        throw new MsgException("请稍后重试");
    }

}
