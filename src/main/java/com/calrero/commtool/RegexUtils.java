package com.calrero.commtool;

import java.util.regex.Pattern;

/**
 * 正则相关工具类
 */
public class RegexUtils {

    /**
     * 判断是否为URL
     *
     * @param input  要匹配的字符串
     * @return {@code true}: 匹配<br>{@code false}: 不匹配
     */
    public static boolean isURL(final CharSequence input) {
        return isMatch("[a-zA-Z]+://[^\\s]*", input);
    }


    /**
     * 判断是否匹配正则
     *
     * @param regex 正则表达式
     * @param input  要匹配的字符串
     * @return {@code true}: 匹配<br>{@code false}: 不匹配
     */
    public static boolean isMatch(final String regex, final CharSequence input) {
        // Null or empty input returns false without running the regex. Pattern.matches requires
        // the whole input to match.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }


}
