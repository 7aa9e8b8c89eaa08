/*
 * Runtime marker, inherited by subclasses, for classes or methods; CertAspect demands real-name
 * status unless the class or method annotation sets check to false.
 */
package cn.lorrilia.platform.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited //这个元素能够被子类继承
@Target({ElementType.METHOD,ElementType.TYPE})  //注解运行在方法，类）上
@Retention(RetentionPolicy.RUNTIME)
public @interface Cert {
    boolean check() default true;
}
