/*
 * Maps free-form bank names onto the fixed names kept in bankList. getBankName returns null for
 * null input, or the list entry that equals the input when there is one. Otherwise it returns the
 * result of the first substring check below that the input contains, tried in order, and "其他银行"
 * for anything left, including blank input.
 */
package cn.lorrilia.platform.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 固定常量数据
 *
 */
public class FixedData {

    /**
     * 全部银行列表
     */
    public static List<String> bankList = new ArrayList<String>() {{
        // The order of this list only affects the exact-match loop, which stops at the first equal
        // entry, so results don't depend on it.
        add("工商银行");
        add("交通银行");
        add("招商银行");
        add("民生银行");
        add("中信银行");
        add("浦发银行");
        add("兴业银行");
        add("光大银行");
        add("广发银行");
        add("平安银行");
        add("北京银行");
        add("华夏银行");
        add("农业银行");
        add("建设银行");
        add("邮政储蓄银行");
        add("中国银行");
        add("宁波银行");
        add("其他银行");
    }};

    /**
     * 根据传入银行名称得到系统上的银行名称
     *
     * @param originBankName 原银行名称
     */
    public static String getBankName(String originBankName) {
        if (originBankName == null) {
            return null;
        }

        // An exact match against the list comes first, so canonical names like "浦发银行" are returned
        // here. The substring checks below handle the variant names.
        for (String string : bankList) {
            // Exact equality, so "其他银行" given as input returns itself without reaching the
            // substring checks.
            if (Objects.equals(originBankName, string)) {
                return string;
            }
        }

        // Whitespace-only input fails this test and goes straight to the fallback.
        if (StringUtils.isNotBlank(originBankName)) {
            //广发银行
            if (originBankName.contains("广发银行") || originBankName.contains("广东发展银行")) {
                return "广发银行";
            }
            //建设银行
            if (originBankName.contains("建设银行")) {
                return "建设银行";
            }
            //招商银行
            if (originBankName.contains("招商银行")) {
                return "招商银行";
            }
            //工商银行
            if (originBankName.contains("工商银行")) {
                return "工商银行";
            }
            //交通银行
            if (originBankName.contains("交通银行")) {
                return "交通银行";
            }
            //民生银行
            if (originBankName.contains("民生银行")) {
                return "民生银行";
            }
            //中信银行
            if (originBankName.contains("中信银行")) {
                return "中信银行";
            }
            //浦发银行
            if (originBankName.contains("浦发银行") || originBankName.contains("浦东发展银行")) {
                return "浦发银行";
            }
            //兴业银行
            if (originBankName.contains("兴业银行")) {
                return "兴业银行";
            }
            //光大银行
            if (originBankName.contains("光大银行")) {
                return "光大银行";
            }
            //平安银行
            if (originBankName.contains("平安银行")) {
                return "平安银行";
            }
            //北京银行
            if (originBankName.contains("北京银行")) {
                return "北京银行";
            }
            //华夏银行
            if (originBankName.contains("华夏银行")) {
                return "华夏银行";
            }
            //农业银行
            if (originBankName.contains("农业银行")) {
                return "农业银行";
            }
            //邮政储蓄银行
            if (originBankName.contains("邮政")) {
                return "邮政储蓄银行";
            }
            //中国银行
            if (originBankName.contains("中国银行")) {
                return "中国银行";
            }
            //宁波银行
            if (originBankName.contains("宁波银行")) {
                return "宁波银行";
            }
        }
        // Reached for blank input and for names containing none of the fragments checked above.
        return "其他银行";
    }

}
