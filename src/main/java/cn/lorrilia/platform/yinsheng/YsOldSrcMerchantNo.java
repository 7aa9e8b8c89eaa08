/*
 * Maps a source agent number to its default sub-appid or gh id through a fixed table of two
 * constants. Both static lookups scan values() for an exact match on value and fall back to RSCY's
 * defaults when the input is empty or matches nothing, so any input yields one of the shown
 * non-null strings.
 */
package cn.lorrilia.platform.yinsheng;

import cn.lorrilia.platform.util.StringUtil;

/**
 * 源代理商号
 */
public enum YsOldSrcMerchantNo {


    RSCY("826521773920170", "WX_SUB_APPID_PLACEHOLDER_1", "GH_ID_PLACEHOLDER_1", "示例代理甲(发起方)"),
    SYB("826521673920090", "WX_SUB_APPID_PLACEHOLDER_2", "GH_ID_PLACEHOLDER_2", "示例代理乙(发起方)");

    // 代理商号
    private String value;

    // 默认subAppid
    private String defSubAppid;

    // 默认ghId
    private String defGhId;

    // 描述
    private String desc;

    /**
     * Example: "826521673920090" matches SYB and returns its gh id, while "123" matches nothing
     * and returns RSCY's.
     */
    public static String getGhIdByValue(String value) {
        // 空的
        if (StringUtil.isEmpty(value))
            return RSCY.getDefGhId();
        YsOldSrcMerchantNo[] srcMerchantNoEnums = YsOldSrcMerchantNo.values();
        for (YsOldSrcMerchantNo ysOldSrcMerchantNo : srcMerchantNoEnums) {
            // The match uses equals, so it is case-sensitive and a value with surrounding spaces
            // falls through to the RSCY default.
            if (ysOldSrcMerchantNo.getValue().equals(value)) {
                return ysOldSrcMerchantNo.getDefGhId();
            }
        }
        // 不属于
        return RSCY.getDefGhId();
    }

    /**
     * Follows the same match and fallback steps as getGhIdByValue but returns the sub-appid.
     */
    public static String getSubAppIdByValue(String value) {
        // 空的
        if (StringUtil.isEmpty(value))
            return RSCY.getDefSubAppid();
        YsOldSrcMerchantNo[] srcMerchantNoEnums = YsOldSrcMerchantNo.values();
        for (YsOldSrcMerchantNo ysOldSrcMerchantNo : srcMerchantNoEnums) {
            if (ysOldSrcMerchantNo.getValue().equals(value)) {
                return ysOldSrcMerchantNo.getDefSubAppid();
            }
        }
        // 不属于
        return RSCY.getDefSubAppid();
    }

    public String getValue() {
        return value;
    }

    public String getDefSubAppid() {
        return defSubAppid;
    }

    public String getDefGhId() {
        return defGhId;
    }

    public String getDesc() {
        return desc;
    }

    YsOldSrcMerchantNo(String value, String defSubAppid, String defGhId, String desc) {
        this.value = value;
        this.defSubAppid = defSubAppid;
        this.defGhId = defGhId;
        this.desc = desc;
    }
}
