/*
 * Registers an HTTP client and two worker pools as Spring beans. The client is built on the plain
 * JDK request factory with fixed timeouts, and its converter list is then changed. The two pools
 * are built the same way but registered separately, so callers can choose one by bean name.
 */
package cn.lorrilia.platform.config;

import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * 配置bean
 */
@Configuration
public class BeanConfig {
    /**
     * 配置RestTemplate
     */
    @Bean
    public RestTemplate restTemplate() {
        // Both timeouts are in milliseconds: a connection may take up to 600000 ms (10 minutes),
        // while a read waits at most 20000 ms (20 seconds) for data.
        SimpleClientHttpRequestFactory f = new SimpleClientHttpRequestFactory();
        f.setConnectTimeout(10 * 60 * 1000);// 设置连接超时
        f.setReadTimeout(20 * 1000);// 设置数据读取超时
        // In RestTemplate's default converter list, position 1 holds the string converter, which
        // defaults to ISO-8859-1. The set call below swaps it for a UTF-8 one, so it relies on the
        // default list already being in place.
        RestTemplate restTemplate = new RestTemplate(f);
        // 字符串使用utf8编码
        restTemplate.getMessageConverters().set(1, new StringHttpMessageConverter(StandardCharsets.UTF_8));
        // 使用fastjson转换json、二进制流、纯文本及html响应
        FastJsonHttpMessageConverter fastJsonHttpMessageConverter = new FastJsonHttpMessageConverter();
        fastJsonHttpMessageConverter.setSupportedMediaTypes(Arrays.asList(MediaType.APPLICATION_JSON, MediaType.APPLICATION_OCTET_STREAM, MediaType.TEXT_PLAIN, MediaType.TEXT_HTML));
        // This converter is appended, so the default converters earlier in the list are tried
        // first and fastjson only handles media types they don't claim.
        restTemplate.getMessageConverters().add(fastJsonHttpMessageConverter);
        // 表单数据转换
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        return restTemplate;
    }

    /**
     * 线程池任务
     *
     * @return bean
     */
    @Bean
    public ExecutorService executorService() {
        // The pool is fixed at four threads, and the keep-alive never applies because core threads
        // don't time out. With 4 tasks running and 100 queued, the 105th submission runs on the
        // calling thread, which slows the submitter rather than rejecting the task.
        return new ThreadPoolExecutor(4, 4,
                1L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(100),
                Thread::new,
                new ThreadPoolExecutor.CallerRunsPolicy());
    }

    /**
     * 线程池任务 executorService2
     */
    @Bean("executorService2")
    public ExecutorService executorService2() {
        // This pool has the same limits but its own threads and its own 100-slot queue, so work
        // sent here never waits behind tasks in the default pool.
        return new ThreadPoolExecutor(4, 4,
                1L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(100),
                Thread::new,
                new ThreadPoolExecutor.CallerRunsPolicy());
    }

}
