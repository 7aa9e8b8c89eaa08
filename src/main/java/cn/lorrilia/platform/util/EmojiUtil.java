package cn.lorrilia.platform.util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * emoji 还原工具：把以 [[URL 编码]] 形式存储的 emoji 还原为原字符
 */
public class EmojiUtil {

    private static final Pattern EMOJI_CODE = Pattern.compile("\\[\\[(.*?)]]");

    private EmojiUtil() {
    }

    /**
     * 还原字符串中 [[...]] 包裹的 URL 编码 emoji
     *
     * @param str 存储的字符串
     * @return 还原后的字符串，null 原样返回
     */
    public static String emojiRecovery2(String str) {
        if (str == null) {
            return null;
        }
        Matcher matcher = EMOJI_CODE.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String emoji = URLDecoder.decode(matcher.group(1), StandardCharsets.UTF_8);
            matcher.appendReplacement(sb, Matcher.quoteReplacement(emoji));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
