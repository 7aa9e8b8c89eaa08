/*
 * Registers a queue named payCallback as a bean only when the property rabbitmq.enabled equals
 * "true". If the flag is absent or has any other value, no queue bean is created.
 */
package cn.lorrilia.platform.config;

import org.springframework.amqp.core.Queue;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty(prefix = "rabbitmq",name = "enabled",havingValue = "true")
public class RabbitConfig {

    @Bean
    public Queue queue(){
        return new Queue("payCallback");
    }
}
