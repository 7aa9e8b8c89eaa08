package cn.lorrilia.platform.configurer;

import cn.lorrilia.platform.configurer.extend.CurrentUserMethodArgumentResolver;
import cn.lorrilia.platform.configurer.extend.FastJsonHttpMessageConverterEx;
import cn.lorrilia.platform.interceptor.RequestInfoInterceptor;
import cn.lorrilia.platform.interceptor.TokenRegistryInterceptor;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
* @Description: 拦截器配置 Web 配置
*/
@Configuration
public class WebConfigurer implements WebMvcConfigurer {

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
        // Inside a @Configuration class, calling the @Bean method returns the container's
        // singleton, so the resolver gets its dependencies injected.
        argumentResolvers.add(currentUserMethodArgumentResolver());
    }

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        // Requests under /Pictures/ are read from D:/Pictures/ on the local disk. This path is
        // also excluded from the token check below.
        registry.addResourceHandler("/Pictures/**").addResourceLocations("file:D:/Pictures/");
    }

    @Override
    public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
        // Clearing the list removes Spring's default converters, so every request and response
        // body is read and written by the fastjson converter alone.
        converters.clear();
        converters.add(fastJsonHttpMessageConverterEx());
    }

    @Override
    public void addCorsMappings(CorsRegistry registry) {
        registry.addMapping("/**")
                .allowedMethods("*")
                .allowedOrigins("*")
                .allowedHeaders("*");
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // These patterns skip only the token interceptor. RequestInfoInterceptor still runs on
        // them.
        List<String> excludes = new ArrayList<>();
        excludes.add("/webjars/**");
        excludes.add("/doc.html");
        excludes.add("/swagger-resources");
        excludes.add("/auditCallback/**");
        excludes.add("/wxCertCallback/**");
        excludes.add("/Pictures/**");
        excludes.add("/druid/**");
        excludes.add("/callback/**");

        // Interceptors run in the order they are registered, so request info is handled before the
        // token check on each request.
        registry.addInterceptor(new RequestInfoInterceptor());
        registry.addInterceptor(tokenRegistryInterceptor()).excludePathPatterns(excludes);
    }

    @Bean
    public TokenRegistryInterceptor tokenRegistryInterceptor() {
        return new TokenRegistryInterceptor();
    }

    @Bean
    public CurrentUserMethodArgumentResolver currentUserMethodArgumentResolver() {
        return new CurrentUserMethodArgumentResolver();
    }

    @Bean
    public FastJsonHttpMessageConverterEx fastJsonHttpMessageConverterEx() {
        return new FastJsonHttpMessageConverterEx();
    }

}
