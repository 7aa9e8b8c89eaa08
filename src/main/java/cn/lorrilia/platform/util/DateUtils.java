package cn.lorrilia.platform.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：格式化、解析、当天/当月起止时间、日期加减等
 */
public class DateUtils {

    /**
     * 默认日期格式
     */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    private DateUtils() {
    }

    /**
     * 当前时间
     *
     * @return 当前时间
     */
    public static Date currentDate() {
        return new Date();
    }

    /**
     * 按指定格式返回当前时间字符串
     *
     * @param pattern 格式
     * @return 当前时间字符串
     */
    public static String currentYourDate(String pattern) {
        return formatDateDefault(new Date(), pattern);
    }

    /**
     * 按指定格式格式化日期
     *
     * @param date    日期
     * @param pattern 格式
     * @return 日期字符串
     */
    public static String formatDateDefault(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 按指定格式格式化日期
     *
     * @param date    日期
     * @param pattern 格式
     * @return 日期字符串
     */
    public static String toString(Date date, String pattern) {
        return formatDateDefault(date, pattern);
    }

    /**
     * 按 yyyy-MM-dd 格式化日期
     *
     * @param date 日期
     * @return 日期字符串
     */
    public static String toString(Date date) {
        return formatDateDefault(date, DEFAULT_PATTERN);
    }

    /**
     * 按指定格式解析日期，格式不符时抛出 IllegalArgumentException
     *
     * @param dateStr 日期字符串
     * @param pattern 格式
     * @return 日期
     */
    public static Date parse(String dateStr, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(dateStr);
        } catch (ParseException e) {
            throw new IllegalArgumentException("日期格式不正确：" + dateStr, e);
        }
    }

    /**
     * 按 yyyy-MM-dd 解析日期
     *
     * @param dateStr 日期字符串
     * @return 日期
     */
    public static Date parse(String dateStr) {
        return parse(dateStr, DEFAULT_PATTERN);
    }

    /**
     * 字符串是否为指定格式的合法日期（严格校验）
     *
     * @param dateStr 日期字符串
     * @param pattern 格式
     * @return 合法返回 true，null 返回 false
     */
    public static boolean isDate(String dateStr, String pattern) {
        if (dateStr == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            format.parse(dateStr);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 日期加减
     *
     * @param field  Calendar 字段，如 Calendar.DATE、Calendar.MONTH
     * @param date   日期
     * @param amount 数量，负数为减
     * @return 计算后的日期
     */
    public static Date add(int field, Date date, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * 两个时间相差的小时数（date2 - date1，不足一小时舍去）
     *
     * @param date1 开始时间
     * @param date2 结束时间
     * @return 小时数
     */
    public static int differentDaysByHours(Date date1, Date date2) {
        return (int) ((date2.getTime() - date1.getTime()) / (1000L * 3600));
    }

    /**
     * 当前时间是否处于 [startTime, endTime] 之内
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 在范围内返回 true
     */
    public static boolean isBoolean(Date startTime, Date endTime) {
        long current = System.currentTimeMillis();
        return current >= startTime.getTime() && current <= endTime.getTime();
    }

    /**
     * 当天开始时间 00:00:00
     *
     * @return 当天开始时间
     */
    public static Date getDayBegin() {
        return getDayStartTime(new Date());
    }

    /**
     * 当天结束时间 23:59:59
     *
     * @return 当天结束时间
     */
    public static Date getDayEnd() {
        return getDayEndTime(new Date());
    }

    /**
     * 指定日期当天开始时间 00:00:00
     *
     * @param date 日期
     * @return 开始时间
     */
    public static Date getDayStartTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 指定日期当天结束时间 23:59:59
     *
     * @param date 日期
     * @return 结束时间
     */
    public static Date getDayEndTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 昨天结束时间 23:59:59
     *
     * @return 昨天结束时间
     */
    public static Date getEndDayOfYesterDay() {
        return getDayEndTime(add(Calendar.DATE, new Date(), -1));
    }

    /**
     * 本月第一天 00:00:00
     *
     * @return 本月开始时间
     */
    public static Date getBeginDayOfMonth() {
        return getBeginMonth(0);
    }

    /**
     * 本月最后一天 23:59:59
     *
     * @return 本月结束时间
     */
    public static Date getEndDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getDayEndTime(calendar.getTime());
    }

    /**
     * 相对本月偏移若干月后的那个月第一天 00:00:00（0 为本月，1 为下月）
     *
     * @param offset 偏移月数
     * @return 该月开始时间
     */
    public static Date getBeginMonth(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset);
        return getDayStartTime(calendar.getTime());
    }
}
