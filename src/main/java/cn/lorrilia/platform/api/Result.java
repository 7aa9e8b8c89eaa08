/*
 * Response wrapper whose setters return this, so calls can be chained. code stores only the int
 * from ResultCode.code() and does not keep the enum itself.
 */
package cn.lorrilia.platform.api;

import lombok.Getter;

/**
 * 统一API响应结果封装：code 为 ResultCode 的数值，message 为提示信息，data 为返回数据。
 * respCode 承接乐刷接口应答中的业务码（LeshuaServiceImpl 直接把应答JSON解析成 Result）。
 */
@Getter
public class Result<T> {

    /**
     * 响应码，取自 ResultCode.code()
     */
    private int code;

    /**
     * 提示信息
     */
    private String message;

    /**
     * 返回数据
     */
    private T data;

    /**
     * 第三方（乐刷）应答业务码，"000000" 表示成功
     */
    private String respCode;

    /**
     * The no-arg constructor lets JSON parsing fill the fields, as when a third-party reply is
     * read into a Result.
     */
    public Result() {
    }

    public Result(ResultCode resultCode, String message) {
        this.code = resultCode.code();
        this.message = message;
    }

    public Result(ResultCode resultCode, String message, T data) {
        this.code = resultCode.code();
        this.message = message;
        this.data = data;
    }

    /**
     * Takes a ResultCode, not an int, so only codes defined there can be set through this method.
     */
    public Result<T> setCode(ResultCode resultCode) {
        this.code = resultCode.code();
        return this;
    }

    public Result<T> setMessage(String message) {
        this.message = message;
        return this;
    }

    public Result<T> setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * respCode is kept apart from code, so a third-party business code never overwrites the
     * platform's own code.
     */
    public Result<T> setRespCode(String respCode) {
        this.respCode = respCode;
        return this;
    }
}
