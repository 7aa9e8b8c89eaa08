/*
 * Unchecked, so callers need not declare it; it carries only a message and no cause.
 */
package cn.lorrilia.platform.exception;

/**
 * 第三方返回数据异常（验签失败、结果查询失败等），通常交给 UnknownExceptionService 记录。
 */
public class BackDataErrorException extends RuntimeException {

    public BackDataErrorException(String message) {
        super(message);
    }
}
