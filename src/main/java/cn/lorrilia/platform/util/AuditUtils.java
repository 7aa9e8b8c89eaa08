package cn.lorrilia.platform.util;

/**
 * 审核工具类
 *
 */

public class AuditUtils {

    /**
     * 将系统商户类型转换为 Ys 商户类型
     *
     * @param merchantType 系统商户类型
     * @return Ys 商户类型
     */
    public static String getYsMerchantType(String merchantType) {
        // "1" maps to "3" and "2" maps to "0". Every other value, including null, maps to "1".
        if ("1".equals(merchantType)) {
            return "3";
        } else if ("2".equals(merchantType)) {
            return "0";
        } else {
            return "1";
        }
    }

}
