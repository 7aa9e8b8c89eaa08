/*
 * Around every controller method, strips whitespace from incoming text before the method runs. The
 * parameter values of a servlet request are cleaned and stored as a request attribute. Other
 * arguments pass through dfs, which cleans strings and walks the fields of application-defined
 * objects. The rewritten argument array is then handed to proceed.
 */
package cn.lorrilia.platform.aop;

import cn.hutool.core.date.DateUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Aspect
@Component
public class TrimAspect{
    /**
     * Matches any run of whitespace, so every space is removed, not just leading and trailing
     * ones: " a b " becomes "ab".
     */
    private static final String PATTERN_COMPILE = "[\\s\\t\\n\\r]*";

    @Pointcut("execution(* cn.lorrilia.platform.controller..*.*(..))")
    public void executionService(){
    }
    @Around("executionService()")
    public Object doAround(ProceedingJoinPoint pjp) throws Throwable{
        Object[] arr = pjp.getArgs();
        for(int i = 0; i < arr.length; i++){
            if(arr[i] instanceof HttpServletRequest){
                HttpServletRequest request = ((HttpServletRequest) arr[i]);
                Map<String, String[]> m = request.getParameterMap();

                // The cleaning writes back into the arrays obtained from getParameterMap; newM
                // only collects those same arrays under their keys.
                Map<String,String[]> newM = new HashMap<>();
                if(m != null){
                            //遍历
                            for(Map.Entry<String,String[]> entry : m.entrySet()){
                                String key = entry.getKey();
                                String[] value = entry.getValue();
                                if(value == null) continue;
                                for(int j = 0; j < value.length; j++){
                                    String temp = "";
                                   if(value[j] != null){
                                       temp = value[j].replaceAll(PATTERN_COMPILE, "");
                                   }
                                    // Blank values become null, e.g. {" ", " x"} becomes {null,
                                    // "x"}; null entries also end up null.
                                    value[j] = temp.length() == 0 ? null : temp;
                                }
                                newM.put(key,value);
                    }
                }

                // Controllers that need the cleaned values read them from this attribute.
                request.setAttribute("The-result-after-removing-the-space",newM);
                arr[i] = request;
            }else if(arr[i] != null && !(arr[i] instanceof ServletResponse)
                    && !(arr[i] instanceof HttpSession) && !(arr[i] instanceof MultipartFile)){
                // Other arguments are cleaned recursively; the response, session and uploaded files are
                // left alone, as walking their fields never ends (they refer back to server objects). A top-level String
                // argument is replaced by its cleaned value.
                arr[i] = dfs(arr[i].getClass(),arr[i]);
            }
        }
        return pjp.proceed(arr);
    }

     /**
      * Returns the cleaned replacement for object. Values of JDK classes come back as they are,
      * except strings, and instances of application classes have their fields cleaned in place and
      * are returned themselves.
      */
     private Object dfs(Class<?> aClass,Object object) throws IllegalAccessException{
          if(object == null){
               return null;
          }
          // During recursion the check uses the declared field type, so a value held in a List or
          // Map field is returned untouched and strings inside collections stay uncleaned.
          if(isPrimitive(aClass)){
             if(!(object instanceof String)){
                 return object;
             }
              //尝试把object解析为日期，如果可以，直接返回
              try{
                  // Text that DateUtil.parseDate accepts is returned unchanged, whitespace
                  // included.
                  DateUtil.parseDate((String) object);
                  return object;
              }catch(Exception e){
                  String temp = ((String) object).replaceAll(PATTERN_COMPILE, "");
                  return temp.length() == 0 ? null : temp;
              }
          }else{
               Class<?> aClazz = object.getClass();
               // getDeclaredFields covers only the runtime class itself, so fields declared in
               // superclasses are not cleaned; static fields are skipped.
               for(Field item : aClazz.getDeclaredFields()) {
                    if(Modifier.isStatic(item.getModifiers())){
                         continue;
                    }
                    item.setAccessible(true);
                    item.set(object,dfs(item.getType(),item.get(object)));
               }
          }
          return object;
     }
    /**
     * 判断是否是JDK自带的类（非自定义类）
     */
    private boolean isPrimitive(Class<?> aClass){
        // Classes loaded by the bootstrap loader, including primitive types and core types such as
        // String and Integer, report a null class loader.
        return aClass != null && aClass.getClassLoader() == null;
    }
}
