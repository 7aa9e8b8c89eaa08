package cn.lorrilia.platform.exception;

/**
 * 未授权（token 无效/过期）异常，GlobalExceptionHandler 以 HTTP 503 与 SERVICE_UNAVAILABLE 响应码返回其 message。
 */
public class UnauthorizedException extends RuntimeException {

    public UnauthorizedException(String message) {
        super(message);
    }
}
