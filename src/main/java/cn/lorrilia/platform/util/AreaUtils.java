/*
 * Derives a three-level code array from one area code: a two-digit prefix padded with zeros, a
 * middle code, then the code itself.
 */
package cn.lorrilia.platform.util;

/**
 * 地区工具类
 *
 */

public class AreaUtils {

    /**
     * 获取省市区数组
     *
     * @param areaCode 地区code
     * @return 省市区数组
     */
    public static String[] distinctArrayFromAreaCode(String areaCode) {
        String[] array = new String[3];
        array[2] = areaCode;
        // Example: "110105" yields {"110000", "110100", "110105"}, while longer codes keep their
        // first six characters at index 1; codes under four characters throw.
        if (areaCode.length() > 6) {
            array[1] = areaCode.substring(0, 6);
        } else {
            array[1] = areaCode.substring(0, 4) + "00";
        }
        array[0] = areaCode.substring(0, 2) + "0000";
        return array;
    }

}
