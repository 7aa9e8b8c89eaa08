/*
 * Starts the Spring Boot back end with Spring Retry switched on, so methods marked @Retryable in
 * other beans are wrapped in retry proxies.
 */
package cn.lorrilia.platform;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.retry.annotation.EnableRetry;

/**
 * Start class of the platform back end.
 */
@EnableRetry
@SpringBootApplication
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }

}
