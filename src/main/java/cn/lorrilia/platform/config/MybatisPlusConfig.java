package cn.lorrilia.platform.config;

import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * mybatis配置
 */
@MapperScan("cn.lorrilia.platform.mapper")
@Configuration
public class MybatisPlusConfig {
    /**
     * 分页插件
     */
    @Bean
    public PaginationInterceptor paginationInterceptor() {
        // For mapper methods given a page argument, this adds the count query and the limit.
        // Mappers are scanned from cn.lorrilia.platform.mapper.
        return new PaginationInterceptor();
    }

}
