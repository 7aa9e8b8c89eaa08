/*
 * Logs an exception's class name, then unwraps one level of proxy or reflective wrapping, so the
 * stack trace printed to standard error and the logged message both come from the underlying
 * cause.
 */
package cn.lorrilia.platform.util;

import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.springframework.cglib.proxy.UndeclaredThrowableException;

/**
 * 把异常错误的堆栈打印
 */
public class LogExceptionUtils {

    /**
     * 打印stack
     * @param logger
     * @param e
     * @param message
     */
    public static void printStack(Logger logger, Throwable e, String message) {
        // The class name logged is always that of e itself, even when a wrapper is unwrapped
        // below.
        logger.info("异常名称：{}", e.getClass().getCanonicalName());
        if (e instanceof UndeclaredThrowableException) {
            ((UndeclaredThrowableException)e).getCause().printStackTrace();
            logger.info(message, e.getCause().getMessage());
        } else if(e instanceof InvocationTargetException) {
            ((InvocationTargetException)e).getTargetException().printStackTrace();
            logger.info(message, ((InvocationTargetException)e).getTargetException().getMessage());
        } else {
            e.printStackTrace();
            logger.info(message, e.getMessage());
        }
    }
}
