package cn.lorrilia.platform.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description: 正则验证工具
 */
public class RegexUtils {

    private RegexUtils() {
    }

    /**
     * 手机号正则表达式
     */
    public static final String PHONE_REGEX = "^(((13[0-9])|(14[0579])|(15[0-9])|(16[2567])|(17[0-9])|(18[0-9])|(19[1356789]))\\d{8})$";

    /**
     * 判断手机号
     * @param phone 手机号
     * @return 是否满足
     */
    public static boolean checkPhone(String phone){
        return check(phone,PHONE_REGEX);
    }

    /**
     * 构建正则校验逻辑
     * @param target 校验对象
     * @param regex 正则表达式
     * @return 是否符合正则规则
     */
    public static boolean check(String target, String regex) {
        // matches() requires the whole string to fit the pattern, and the pattern is compiled anew
        // on every call.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(target);
        return m.matches();
    }
}
