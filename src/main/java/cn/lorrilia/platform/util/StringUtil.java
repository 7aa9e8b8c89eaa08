package cn.lorrilia.platform.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 字符串工具：判空、随机串/单号生成、金额两位小数处理、脱敏等
 */
public class StringUtil {

    private static final String LOWER_LETTERS_AND_DIGITS = "abcdefghijklmnopqrstuvwxyz0123456789";

    private static final String MIX_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final String DIGITS = "0123456789";

    private StringUtil() {
    }

    /**
     * 是否为空：null 或 toString 去空格后为空串
     *
     * @param obj 判断对象
     * @return 为空返回 true
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || obj.toString().trim().isEmpty();
    }

    /**
     * 是否不为空，与 isEmpty 相反
     *
     * @param obj 判断对象
     * @return 不为空返回 true
     */
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * 是否为空白：null 或去空格后为空串
     *
     * @param str 字符串
     * @return 为空白返回 true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * 保留两位小数（四舍五入）
     *
     * @param value 数值
     * @return 两位小数的数值
     */
    public static Double bigDecimal(Double value) {
        return bigDecimal(value, RoundingMode.HALF_UP);
    }

    /**
     * 按指定舍入方式保留两位小数（先去掉浮点运算的尾差，如 0.9999999999999999 按 1 计）
     *
     * @param value        数值
     * @param roundingMode 舍入方式
     * @return 两位小数的数值
     */
    public static Double bigDecimal(Double value, RoundingMode roundingMode) {
        return BigDecimal.valueOf(value).setScale(10, RoundingMode.HALF_UP).setScale(2, roundingMode).doubleValue();
    }

    /**
     * 生成 32 位随机字符串（小写字母与数字）
     *
     * @return 随机字符串
     */
    public static String genRandomNum() {
        return genRandomNum(32);
    }

    /**
     * 生成指定长度的随机字符串（小写字母与数字）
     *
     * @param length 长度
     * @return 随机字符串
     */
    public static String genRandomNum(int length) {
        return randomOf(LOWER_LETTERS_AND_DIGITS, length);
    }

    /**
     * 生成指定长度的随机字符串（大小写字母与数字）
     *
     * @param length 长度
     * @return 随机字符串
     */
    public static String generateMixStr(int length) {
        return randomOf(MIX_CHARS, length);
    }

    /**
     * 生成指定位数的随机数字串（验证码等）
     *
     * @param length 位数
     * @return 数字串
     */
    public static String random(int length) {
        return randomOf(DIGITS, length);
    }

    /**
     * 生成 7 位随机数字串（商户编号 M800 + yyyyMMdd 之后的部分，共 19 位）
     *
     * @return 数字串
     */
    public static String random6V2() {
        return random(7);
    }

    /**
     * 生成去掉横线的 UUID（32 位）
     *
     * @return uuid
     */
    public static String genUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 生成单据号：yyyyMMddHHmmss + 6 位随机数字
     *
     * @return 单据号
     */
    public static String getBillno() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + random(6);
    }

    /**
     * 计算总页数
     *
     * @param total 总条数
     * @param size  每页条数
     * @return 总页数
     */
    public static int getPageCount(long total, long size) {
        return (int) ((total + size - 1) / size);
    }

    /**
     * 根据身份证号判断性别（18 位取第 17 位，15 位取末位，奇数为男）
     *
     * @param certNo 身份证号
     * @return MALE 或 FEMALE
     */
    public static String getSexFromCertNo(String certNo) {
        char c = certNo.length() == 15 ? certNo.charAt(14) : certNo.charAt(16);
        return (c - '0') % 2 == 1 ? "MALE" : "FEMALE";
    }

    /**
     * 姓名脱敏：保留首字，其余用 * 代替
     *
     * @param str 原字符串
     * @return 脱敏后字符串
     */
    public static String hideSecret(String str) {
        if (str.length() <= 1) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, 1));
        for (int i = 1; i < str.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * 隐藏手机号中间 4 位：串中每段 11 位连续数字的第 4 到 7 位换成 *
     *
     * @param mobile 手机号
     * @return 脱敏后手机号
     */
    public static String isHideMobile(String mobile) {
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 是否为金额格式的数字：非负，最多两位小数
     *
     * @param str 字符串
     * @return 是否满足
     */
    public static boolean isNumber(String str) {
        return str.matches("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    }

    /**
     * 特殊字符替换：英文括号换为中文括号，去掉空白字符
     *
     * @param str 原字符串
     * @return 替换后字符串，null 原样返回
     */
    public static String replaceNonLegalChar(String str) {
        if (str == null) {
            return null;
        }
        return str.replace("(", "（").replace(")", "）").replaceAll("\\s", "");
    }

    /**
     * 生成自动提交的 POST 表单 HTML
     *
     * @param baseUrl    提交地址
     * @param parameters 表单参数
     * @return 表单 HTML
     */
    public static String buildPostForm(String baseUrl, Map<String, Object> parameters) {
        StringBuilder sb = new StringBuilder();
        sb.append("<form name=\"punchout_form\" method=\"post\" action=\"").append(baseUrl).append("\">\n");
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            String value = String.valueOf(entry.getValue()).replace("&", "&amp;").replace("\"", "&quot;")
                    .replace("<", "&lt;").replace(">", "&gt;");
            sb.append("<input type=\"hidden\" name=\"").append(entry.getKey())
                    .append("\" value=\"").append(value).append("\">\n");
        }
        sb.append("<input type=\"submit\" value=\"立即支付\" style=\"display:none\" >\n");
        sb.append("</form>\n");
        sb.append("<script>document.forms[0].submit();</script>");
        return sb.toString();
    }

    private static String randomOf(String chars, int length) {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
