/*
 * Translates status codes from the YT carrier, such as "SIGNED", into two-digit internal values
 * and Chinese descriptions. Both lookups scan values() in declaration order and return on the
 * first match. An empty code is passed to MsgException.throwException. An unmatched code yields
 * null.
 */
package cn.lorrilia.platform.yt;

import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.StringUtil;

public enum YtStatusEnum {

    /**
     * Arguments are carrier code, internal value and description, so GOT maps code "GOT" to value
     * "02".
     */
    WAIT("WAIT", "00", "待发货"),
    ACCEPT("ACCEPT", "01", "已接单"),
    GOT("GOT", "02", "已揽收"),
    ARRIVAL("ARRIVAL", "03", "已收入"),
    DEPARTURE("DEPARTURE", "04", "已发出"),
    PACKAGE("PACKAGE", "05", "已打包"),
    SENT_SCAN("SENT_SCAN", "06", "派件中"),
    INBOUND("INBOUND", "07", "自提柜入库"),
    SIGNED("SIGNED", "08", "已签收"),
    NOT_SEND("NOT_SEND", "90", "揽收失败"),
    FAILED("FAILED", "99", "签收失败"),
    ;


    private String code;

    private String value;

    private String desc;

    /**
     * 根据圆通code获取状态值
     */
    public static String getValueByCode(String code) {
        if (StringUtil.isEmpty(code)) {
            MsgException.throwException("圆通code为空,状态转换失败");
        }
        YtStatusEnum[] ytStatusEnums = YtStatusEnum.values();
        for (YtStatusEnum ytStatusEnum : ytStatusEnums) {
            // Matching uses equals, so it is exact and case-sensitive: "got" matches nothing and
            // the lookup returns null.
            if (ytStatusEnum.code.equals(code)) {
                return ytStatusEnum.getValue();
            }
        }
        // Callers must handle null for any code not declared above.
        return null;
    }

    /**
     * 根据圆通code获取状态描述
     */
    public static String getDescByCode(String code) {
        if (StringUtil.isEmpty(code)) {
            MsgException.throwException("圆通code为空,状态转换失败");
        }
        YtStatusEnum[] ytStatusEnums = YtStatusEnum.values();
        for (YtStatusEnum ytStatusEnum : ytStatusEnums) {
            if (ytStatusEnum.code.equals(code)) {
                return ytStatusEnum.getDesc();
            }
        }
        return null;
    }


    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The parameter order must stay code, value, desc to match every constant's argument list.
     */
    YtStatusEnum(String code, String value, String desc) {
        this.code = code;
        this.value = value;
        this.desc = desc;
    }
}
