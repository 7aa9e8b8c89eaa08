/*
 * Maps settlement modes to business codes, and getCodeValue resolves a constant name to its code,
 * defaulting to D0.
 */
package cn.lorrilia.platform.ys;

import cn.lorrilia.platform.util.StringUtil;

public enum YsBusinessCodeEnum {

    /**
     * 快速到账D0
     * */
    D0("00510032", "D0"),
    /**
     * D1结算方式
     * */
    D1("00510030", "D1"),

    /**
     * <p>符石D0</p>
     * */
    FS_D0("00510080", "FS_D0");


    /**
     * Value returned by getCodeValue.
     */
    private String code;
    private String name;


    /**
     * @return 按枚举名获取编码，未匹配时返回D0的编码
     */
    public static String getCodeValue(String name) {
        if (StringUtil.isEmpty(name)){
            return D0.getCode();
        }
        YsBusinessCodeEnum[] businessModeEnums = YsBusinessCodeEnum.values();

        for (YsBusinessCodeEnum businessModeEnum : businessModeEnums) {
            // Compares against name(), exactly and case-sensitively, so "D1" gives 00510030 but
            // "d1" falls through.
            if (businessModeEnum.name().equals(name)) {
                return businessModeEnum.getCode();
            }
        }
        // Unknown names also get D0's code, 00510032, instead of an error.
        return D0.getCode();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    YsBusinessCodeEnum(String code, String name){
        this.code = code;
        this.name = name;
    }
}
