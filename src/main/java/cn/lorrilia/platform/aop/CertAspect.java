/*
 * Runs before any controller method whose class carries Cert, or that carries Cert itself, looks
 * up the caller's UserApp, and rejects the call with a MsgException unless its bank status equals
 * 3. The class and method annotations are combined, so either one can switch the check off with
 * check = false.
 */
package cn.lorrilia.platform.aop;

import cn.lorrilia.platform.annotation.Cert;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.userApp.UserAppService;

import java.lang.reflect.Method;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class CertAspect{

    private static final Logger log = LoggerFactory.getLogger(CertAspect.class);

    @Autowired
    private UserAppService userAppService;
    //定义切入点executionService2()：类上或者方法上带有@Cert的控制器方法
    @Pointcut("(@within(cn.lorrilia.platform.annotation.Cert) && execution(* cn.lorrilia.platform.controller..*(..)))"
            +"|| (execution(* cn.lorrilia.platform.controller..*(..))" +
            " && @annotation(cn.lorrilia.platform.annotation.Cert))")
    public void executionService2(){

    }

    @Before("executionService2()")
    public void after(JoinPoint point) {
        MethodSignature signature = (MethodSignature) point.getSignature();
        Method method = signature.getMethod();  //获取的是方法
        Class<?> declaringType = signature.getDeclaringType();  //获取的是声明该方法的类

        // getAnnotation on the class also sees a Cert inherited from a superclass.
        Cert classCertAnno = declaringType.getAnnotation(Cert.class);
        Cert methodCertAnno = method.getAnnotation(Cert.class);
        boolean classFlag = classCertAnno == null || classCertAnno.check(); //注解的值
        // Example: a class with @Cert and a method with @Cert(check = false) give classFlag true
        // and methodFlag false, so there is no lookup; an unannotated class with an @Cert method
        // makes all three flags true. annoExistFlag is needed because both other flags default to
        // true when the annotations are missing.
        boolean annoExistFlag = (classCertAnno != null) || (methodCertAnno != null);
        boolean methodFlag = methodCertAnno == null || methodCertAnno.check();
        if(classFlag && methodFlag && annoExistFlag){
            //获取类或者方法的实名标志
            UserApp userApp = userAppService.queryUserAppByToken();
            if(!Objects.equals(3, userApp.getBankStatus())){
                throw new MsgException("请先在APP中完成实名认证");
            }
        }
    }


}
