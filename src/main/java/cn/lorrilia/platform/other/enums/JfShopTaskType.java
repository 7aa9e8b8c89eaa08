/*
 * Task types, each carrying a status code, a short code name, an integer value and a Chinese
 * description. value is 3, 7 or 15 for the three monthly-collection entries and 0 for the rest.
 * matchStatus turns a stored status string back into a constant.
 */
package cn.lorrilia.platform.other.enums;

import lombok.Getter;

@Getter
public enum JfShopTaskType {
    ALL("00", "all", 0, "全部"),
    PAY_FRIENDS("01", "payAsFriends", 0, "支付即好友"),
    BIND_ORDER_PUSH("02", "bindOrderPush", 0, "绑定订单推送"),
    USE_HELP_CENTER("03", "useHelpCenter", 0, "使用帮助中心"),
    USE_PRODUCT_MANUAL("04", "useProductManual", 0, "使用产品手册"),
    MONTH_COLLECT_3("05", "monthCollect3", 3, "本月收款3天"),
    MONTH_COLLECT_7("06", "monthCollect7", 7, "本月收款7天"),
    MONTH_COLLECT_15("07", "monthCollect15", 15, "本月收款15天"),
    ;

    private String status;
    private String code;
    private Integer value;
    private String desc;

    /**
     * Scans the constants in declaration order and compares status ignoring case, so "05" gives
     * MONTH_COLLECT_3. An unknown or null status returns null.
     */
    public static JfShopTaskType matchStatus(String status) {
        for (JfShopTaskType taskType : JfShopTaskType.values()) {
            if (taskType.getStatus().equalsIgnoreCase(status)) {
                return taskType;
            }
        }
        return null;
    }

    JfShopTaskType(String status, String code, Integer value, String desc) {
        this.status = status;
        this.code = code;
        this.value = value;
        this.desc = desc;
    }
}
