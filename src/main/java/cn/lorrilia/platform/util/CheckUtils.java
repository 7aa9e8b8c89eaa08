package cn.lorrilia.platform.util;

import cn.lorrilia.platform.exception.MsgException;

/**
 * 校验工具类
 *
 */

public class CheckUtils {


    /**
     * 验证数量是否满足条件
     *
     * @param target  目标数量值
     * @param minimum 最小
     * @param maximum 最大
     * @param msg     异常信息
     */

    public static void limit(int target, int minimum, int maximum, String msg) {
        // Both bounds are inclusive, so minimum and maximum themselves pass. Anything outside
        // throws with msg.
        if (target < minimum || target > maximum) {
            throw new MsgException(msg);
        }
    }

}
