package cn.lorrilia.platform.exception;

/**
 * 第三方服务异常，GlobalExceptionHandler 以 FAIL 响应码返回其 message。
 */
public class ThirdException extends RuntimeException {

    public ThirdException(String message) {
        super(message);
    }
}
