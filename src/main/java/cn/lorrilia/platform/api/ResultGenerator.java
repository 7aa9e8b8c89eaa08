/*
 * Static factories that build responses in two shapes. Typed Result objects cover the success,
 * failure, undefined (201) and unknown-transaction (202) codes. Plain JSONObjects with code,
 * message and data keys serve callers that need raw JSON.
 */
package cn.lorrilia.platform.api;

import com.alibaba.fastjson.JSONObject;

/**
 * 响应结果生成工具
 **/
public class ResultGenerator {

    public static final String DEFAULT_SUCCESS_MESSAGE = "操作成功";

    public static final String DEFAULT_FAIL_MESSAGE = "操作失败！";

    public static <T> Result<T> genSuccessResult(){
        return new Result<T>()
                .setCode(ResultCode.SUCCESS)
                .setMessage(DEFAULT_SUCCESS_MESSAGE);
    }

    /**
     * Builds a raw Result with code UNDEFINDE and only a message; data is left unset.
     */
    public static Result genUndefinedResult(String message){
        return new Result()
                .setCode(ResultCode.UNDEFINDE)
                .setMessage(message);
    }



    public static <T> Result<T> genSuccessResult(String msg, T data) {
        return new Result<>(ResultCode.SUCCESS, msg, data);
    }

    public static <T> Result<T> genSuccessResult(T data){
        return new Result<>(ResultCode.SUCCESS, DEFAULT_SUCCESS_MESSAGE, data);
    }

    /**
     * The string goes to Result's two-argument constructor with code SUCCESS, not through the
     * three-argument form that the other factories use.
     */
    public static <T> Result<T> genResult(String data) {
        return new Result<>(ResultCode.SUCCESS,data);
    }

    public static Result genTransunKonwResult(String message){
        return new Result()
                .setCode(ResultCode.TRANSUNKNOW)
                .setMessage(message);
    }

    public static <T> Result<T> genTransunKonwResult(String message,T data) {
        return new Result<>(ResultCode.TRANSUNKNOW, message, data);
    }


    /**
     * A single String argument resolves to this overload rather than genFailResult(T data), so
     * sending a string as failure data needs the two-argument form with a message.
     */
    public static <T> Result<T> genFailResult(String message) {
        return new Result<>(ResultCode.FAIL, message, null);
    }

    public static <T> Result<T> genFailResult(String message,T data) {
        return new Result<>(ResultCode.FAIL, message, data);
    }

    public static <T> Result<T> genFailResult(T data){
        return new Result<>(ResultCode.FAIL, DEFAULT_FAIL_MESSAGE, data);
    }

    /**
     * The code is the plain int from ResultCode, e.g. 400 here and 200 in the success builders,
     * and data is put as null.
     */
    public static JSONObject genFailJsonResult(String message) {
        JSONObject result = new JSONObject();
        result.put("code",ResultCode.FAIL.code());
        result.put("message",message);
        result.put("data",null);
        return result;
    }

    public static JSONObject genSuccessJsonResult(String message,Object data) {
        JSONObject result = new JSONObject();
        result.put("code",ResultCode.SUCCESS.code());
        result.put("message",message);
        result.put("data",data);
        return result;
    }

    /**
     * Uses the message "请求成功" rather than DEFAULT_SUCCESS_MESSAGE.
     */
    public static JSONObject genSuccessJsonResult(Object data) {
        JSONObject result = new JSONObject();
        result.put("code",ResultCode.SUCCESS.code());
        result.put("message","请求成功");
        result.put("data",data);
        return result;
    }
}
