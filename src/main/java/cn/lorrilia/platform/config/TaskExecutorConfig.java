/*
 * Turns on Spring's @Async support and installs a handler for exceptions that escape async methods
 * with a void return. The executor is left to the AsyncConfigurer default.
 */
package cn.lorrilia.platform.config;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.interceptor.AsyncUncaughtExceptionHandler;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.AsyncConfigurer;
import org.springframework.scheduling.annotation.EnableAsync;

@EnableAsync
@Configuration
public class TaskExecutorConfig implements AsyncConfigurer {

    private static final Logger log = LoggerFactory.getLogger(TaskExecutorConfig.class);

    @Override
    public AsyncUncaughtExceptionHandler getAsyncUncaughtExceptionHandler() {
        return new SimpleAsyncUncaughtExceptionHandler();
    }

    static class SimpleAsyncUncaughtExceptionHandler implements AsyncUncaughtExceptionHandler {
        @Override
        public void handleUncaughtException(Throwable throwable, Method method, Object... objects) {
            // Only the exception message goes into this log entry. The full stack trace goes to
            // standard error through printStackTrace, and the method and its arguments are
            // ignored.
            log.error("异步回调失败了, 错误信息: " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }
}
