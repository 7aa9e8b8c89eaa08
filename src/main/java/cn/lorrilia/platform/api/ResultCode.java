/*
 * Response codes, each carrying an int that code() returns. UNAUTHORIZED and NOT_TOKEN share 401,
 * so the number alone cannot tell them apart.
 */
package cn.lorrilia.platform.api;

/**
 * 响应码枚举，参考HTTP状态码的语义
 **/
public enum ResultCode {

    /**
     * 操作成功
     */
    SUCCESS(200),
    /**
     * 操作失败
     */
    FAIL(400),
    /**
     * 尚未登录/token过期
     */
    UNAUTHORIZED(401),
    /**
     * 请求参数有误（参数有误，业务流程异常，前端未传递必要的参数 ）
     */
    PARAM_ERROR(422),
    /**
     * 未认证（签名错误）
     */
    FORBIDDEN(403),
    /**
     * 接口不存在
     */
    NOT_FOUND(404),
    /**
     * 服务器内部错误
     */
    INTERNAL_SERVER_ERROR(500),
    /**
     * 服务不可用
     */
    SERVICE_UNAVAILABLE(503),
    /**
     * 用户状态错误
     */
    NOT_TOKEN(401),

    /**
     * 未定义的业务状态码
     */
    UNDEFINDE(201),

    //支付（缴费）返回的状态是未知
    TRANSUNKNOW(202);

    private final int code;

    ResultCode(int code) {
        this.code = code;
    }

    /**
     * Returns the raw number that ResultGenerator's JSON builders write as the code field.
     */
    public int code() {
        return code;
    }
}
