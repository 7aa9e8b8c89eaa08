/*
 * Runtime method annotation; OpLogAspect copies opCode into the saved record's dict value and
 * opDetail into its remark.
 */
package cn.lorrilia.platform.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)  //注解运行在方法上
@Retention(RetentionPolicy.RUNTIME)
//注解的生命周期，RUNTIME：注解在运行时可以通过jvm获取到注解的信息
public @interface OpLog {
    String opCode() default "";
    String opDetail() default "";
    String opName() default "";
}
