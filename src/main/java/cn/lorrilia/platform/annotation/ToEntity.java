package cn.lorrilia.platform.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.mapstruct.Mapping;

/**
 * MapStruct 组合映射注解：用于把其它对象的数据写入实体的映射方法，忽略目标实体的主键 id，避免被源对象的 id 覆盖。
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@Mapping(target = "id", ignore = true)
public @interface ToEntity {
}
