/*
 * Maps the first character of a string to a heading: ASCII letters become uppercase, "1" and "2"
 * give two fixed labels, and anything else, including null or empty input, gives "▲".
 */
package com.ellaria.area.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/********************************************
 * Description: 拼音工具类
 **********************************************
 */


public class PinyinUtils {

    public static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "▲";
        }

        String letter = pinyin.substring(0, 1);
        // 正则表达式
        String regex = "^[A-Za-z]+$";
        if (Pattern.compile(regex).matcher(letter).matches()) {
            return letter.toUpperCase();
        } else if ("0".equals(letter)) {
            return "▲";
        } else if ("1".equals(letter)) {
            return "定位/历史";
        } else if ("2".equals(letter)) {
            return "热门";
        } else {
            return "▲";
        }
    }
}
