package cn.lorrilia.platform.exception;

/**
 * 禁止访问异常（如账号需先完成人脸认证），GlobalExceptionHandler 以 FORBIDDEN 响应码返回其 message。
 */
public class ForbiddenException extends RuntimeException {

    public ForbiddenException(String message) {
        super(message);
    }
}
