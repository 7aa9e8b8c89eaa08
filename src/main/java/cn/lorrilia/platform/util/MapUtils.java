/*
 * Converts maps and JavaBeans into other map shapes. One method copies a plain map into a
 * multi-value map. The other reads a bean's properties through Introspector into a string map. The
 * two methods are independent and share only the logger and the excluded property name.
 */
package cn.lorrilia.platform.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Map 工具类
 */
public class MapUtils {

    private static Logger logger = LoggerFactory.getLogger(MapUtils.class);
    /**
     * Property name skipped during introspection, since every object exposes getClass() as a
     * readable property named class.
     */
    private static String classStr = "class";

    /**
     * MAP 转为 MultiValueMap
     *
     * @param map
     * @return
     */
    public static MultiValueMap<String, Object> map2MultiValueMap(Map<String, Object> map) {

        MultiValueMap<String, Object> multiValueMap = new LinkedMultiValueMap<>();
        // Each non-null value becomes a one-element list under its key and null values are
        // dropped, so {a=1, b=null} yields {a=[1]}.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                multiValueMap.add(entry.getKey(), entry.getValue());
            }
        }
        return multiValueMap;
    }


    /**
     * 将Object类型的对象转换为Map类型
     *
     * @param o                    Object对象
     * @param isIgnoreBlankOrNull 是否忽略空值
     * @return
     */
    public static Map<String, String> objectToMapString(Object o, boolean isIgnoreBlankOrNull) {
        try {
            Map<String, String> map = new HashMap<>();
            BeanInfo beanInfo = Introspector.getBeanInfo(o.getClass());
            for (PropertyDescriptor pd : beanInfo.getPropertyDescriptors()) {
                String name = pd.getName();
                if (!classStr.equals(name) && pd.getReadMethod() != null) {
                    Object obj = pd.getReadMethod().invoke(o);
                    if (isIgnoreBlankOrNull) {
                        // Null values and strings blank per StringUtil.isBlank are skipped, so a
                        // bean with name=" " and age=3 gives {age="3"}.
                        if (obj != null && (!(obj instanceof String) || !StringUtil.isBlank((String)obj))) {
                            map.put(name, String.valueOf(obj));
                        }
                    } else {
                        // String.valueOf turns a null property into the text "null" here.
                        map.put(name, String.valueOf(obj));
                    }
                }
            }
            return map;
        } catch (IntrospectionException ie) {
            logger.error("转换异常：{}", ie);
        } catch (IllegalArgumentException ae) {
            logger.error("转换异常：{}", ae);
        } catch (IllegalAccessException ae) {
            logger.error("转换异常：{}", ae);
        } catch (InvocationTargetException iae) {
            logger.error("转换异常：{}", iae);
        }
        // Any introspection or getter failure is logged and reported as null rather than as a
        // partial map.
        return null;
    }
}
