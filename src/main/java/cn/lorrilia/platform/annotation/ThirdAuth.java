/*
 * Marker with no attributes for classes or methods, kept at runtime and inherited by subclasses of
 * an annotated class, so reflection can detect it.
 */
package cn.lorrilia.platform.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target({ElementType.METHOD,ElementType.TYPE})  //注解运行在方法，类）上
@Retention(RetentionPolicy.RUNTIME)
//注解的生命周期，RUNTIME：注解存在程序的运行过程中，此时可以通过反射获取到注解的信息，具体一点就是在运行时可以被虚拟机识别
public @interface ThirdAuth {

}
