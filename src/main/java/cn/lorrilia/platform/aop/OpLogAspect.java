/*
 * After a controller method annotated with OpLog returns normally, identifies the caller by the
 * token header and saves an OperationRecord. The record carries the annotation's code and detail,
 * the user id, and, when the result is a Result, the orderNumber found in its data. Requests that
 * lack either header, or whose token matches no UserApp, are skipped without saving.
 */
package cn.lorrilia.platform.aop;

import cn.lorrilia.platform.annotation.OpLog;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.entity.OperationRecord;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.operationRecord.OperationRecordService;
import cn.lorrilia.platform.userApp.UserAppService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class OpLogAspect{

    private static final Logger log = LoggerFactory.getLogger(OpLogAspect.class);

    @Autowired
    private OperationRecordService opRecordService;
    @Autowired
    private UserAppService userAppService;
     //定义切入点executionService()
    @Pointcut("execution(* cn.lorrilia.platform.controller..*.*(..)) && @annotation(cn.lorrilia.platform.annotation.OpLog)")
    public void executionService(){

    }

    /**
     * AfterReturning means a method that throws leaves no record; rvt is the controller's return
     * value.
     */
    @AfterReturning(returning = "rvt", value = "executionService()")
    public void after(JoinPoint point, Object rvt){
        // This is null when the thread is not bound to a web request, and that case only logs a
        // warning.
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if(attributes != null){
            HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
            MethodSignature signature = (MethodSignature) point.getSignature();
            Method method = signature.getMethod();  //获取的是方法
            OpLog annotation = method.getAnnotation(OpLog.class);
            String token = request.getHeader("token" );
            String myLoginName = request.getHeader("myLoginName" );

            //token或登录名不存在时不记录操作
            if(token == null || myLoginName == null){
                return;
            }
            LambdaQueryWrapper<UserApp> qWrapper = Wrappers.lambdaQuery();
            qWrapper.eq(UserApp::getToken, token);
            UserApp ua = userAppService.getOne(qWrapper);
            if(ua == null){
                return;
            }
            //记录
            OperationRecord opRecord = new OperationRecord();
            opRecord.setDictValue(annotation.opCode());
            opRecord.setRemark(annotation.opDetail());
            // A null userId becomes the text "null" through string concatenation.
            opRecord.setOperator(ua.getUserId()+"");
            opRecord.setUserId(ua.getUserId()+"");
            if(rvt instanceof Result){
                Object data = ((Result) rvt).getData();
                try {
                    // The data is converted to JSON and cast to JSONObject. Null data, list-shaped
                    // data (which becomes a JSONArray) or any other failure is swallowed, and the
                    // record is then saved without an extension. Data with no orderNumber still
                    // gets an extension whose orderNumber is null.
                    JSONObject jsonObject = (JSONObject) JSON.toJSON(data);
                    String orderNumber = jsonObject.getString("orderNumber");
                        JSONObject extra = new JSONObject();
                        extra.put("orderNumber",orderNumber);
                        opRecord.setExtension(extra);  //保存额外信息
                    } catch (Exception e) {

                }
            }
            opRecordService.save(opRecord);
        }else{
            log.warn("未获取到request");
        }
    }

}
