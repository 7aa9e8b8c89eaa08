/*
 * An unchecked exception that carries a ResultCode, a message and optional data, together with
 * static guards that throw it with code FAIL. Each guard throws when its named condition is true,
 * so checkNull(x, msg) rejects a null x. Both message constructors delegate to the three-argument
 * one, which stores the code and data.
 */
package cn.lorrilia.platform.exception;

import cn.lorrilia.platform.api.ResultCode;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import java.util.Objects;

import lombok.Getter;

/**
 * 业务异常：message 直接返回给前端，code 为响应码（默认 FAIL），由 GlobalExceptionHandler 转成 Result。
 * 另提供 check* 系列静态校验方法，条件成立时抛出本异常。
 */
@Getter
public class MsgException extends RuntimeException {

    /**
     * 响应码
     */
    private final ResultCode code;

    /**
     * 附带数据
     */
    private final Object data;

    public MsgException(String message) {
        this(ResultCode.FAIL, message, null);
    }

    /**
     * @param message 提示信息模板，{} 依次替换为 params
     * @param params  模板参数
     */
    public MsgException(String message, Object... params) {
        // StrUtil.format fills each {} in order, so ("order {} not found", 42) gives "order 42 not
        // found". A call with only one String argument resolves to the single-String constructor,
        // not to this varargs one.
        this(ResultCode.FAIL, StrUtil.format(message, params), null);
    }

    /**
     * code and data are final, so they are fixed at construction; data may be null.
     */
    public MsgException(ResultCode code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    /**
     * 直接抛出业务异常
     */
    public static void throwException(String message) {
        throw new MsgException(message);
    }

    /**
     * flag 为 true 时抛出
     */
    public static void check(boolean flag, String message) {
        if (flag) {
            throw new MsgException(message);
        }
    }

    /**
     * obj 为 null 时抛出
     */
    public static void checkNull(Object obj, String message) {
        if (obj == null) {
            throw new MsgException(message);
        }
    }

    /**
     * obj 不为 null 时抛出
     */
    public static void checkNonNull(Object obj, String message) {
        if (obj != null) {
            throw new MsgException(message);
        }
    }

    /**
     * obj 为空时抛出：null、空白字符串、空集合/Map/数组
     */
    public static void checkBlank(Object obj, String message) {
        if (isBlank(obj)) {
            throw new MsgException(message);
        }
    }

    /**
     * obj 不为空时抛出（空的含义同 checkBlank）
     */
    public static void checkNonBlank(Object obj, String message) {
        if (!isBlank(obj)) {
            throw new MsgException(message);
        }
    }

    /**
     * 两值相等（Objects.equals）时抛出
     */
    public static void checkEquals(Object a, Object b, String message) {
        if (Objects.equals(a, b)) {
            throw new MsgException(message);
        }
    }

    /**
     * 两值不相等（Objects.equals）时抛出
     */
    public static void checkUnequals(Object a, Object b, String message) {
        if (!Objects.equals(a, b)) {
            throw new MsgException(message);
        }
    }

    private static boolean isBlank(Object obj) {
        // Strings count as blank when they are empty or whitespace only; for example, "  " is
        // blank.
        if (obj instanceof CharSequence) {
            return StrUtil.isBlank((CharSequence) obj);
        }
        // Other values go to ObjectUtil.isEmpty, where null and empty collections, maps and arrays
        // count as empty, and other objects do not, such as an Integer 0.
        return ObjectUtil.isEmpty(obj);
    }
}
