/*
 * Supplies the logged-in user to controller methods. supportsParameter claims only UserApp
 * parameters that have no annotations. resolveArgument then asks UserAppService for the user
 * behind the current request's token.
 */
package cn.lorrilia.platform.configurer.extend;

import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.userApp.UserAppService;

import javax.annotation.Resource;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 当前登录用户参数解析器：控制器方法中未加注解的 UserApp 参数注入为请求头 token 对应的登录用户。
 * 带 @RequestBody 等注解的 UserApp 参数仍按请求数据绑定。
 */
public class CurrentUserMethodArgumentResolver implements HandlerMethodArgumentResolver {

    @Resource
    private UserAppService userAppService;

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // The type must match exactly, so subclasses of UserApp are not resolved here, and an
        // annotated UserApp is left to the other resolvers.
        return UserApp.class.equals(parameter.getParameterType()) && !parameter.hasParameterAnnotations();
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        // None of the request arguments is passed on; the service call takes no parameters.
        return userAppService.queryUserAppByToken();
    }
}
