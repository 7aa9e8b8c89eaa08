/*
 * Joins every validation error's default message with commas; for example two errors, "name empty"
 * and "phone invalid", give "name empty,phone invalid", and no errors give an empty string.
 */
package cn.lorrilia.platform.util;

import java.util.stream.Collectors;

import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;

/**
 * 参数校验工具：把参数校验（@Valid/@Validated）未通过的错误提示拼成一条信息返回给前端。
 */
public class ParamsCheckUtil {

    /**
     * 取出所有校验错误的提示信息，以逗号连接
     */
    public static String getErrorMsg(BindingResult bindingResult) {
        return bindingResult.getAllErrors().stream()
                .map(ObjectError::getDefaultMessage)
                .collect(Collectors.joining(","));
    }
}
