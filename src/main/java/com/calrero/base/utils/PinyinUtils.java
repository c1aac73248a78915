/*
 * Converts a string to pinyin with pinyin4j and returns a PinyinBean. The bean holds the full
 * spelling, an abbreviation of initials, and maps from positions in each output back to input
 * character indexes. getPinYin forwards every call to one shared instance, whose toneless format
 * has its case reset by each call's type. A format exception is swallowed, and the method then
 * returns null.
 */
package com.calrero.base.utils;

import com.calrero.base.bean.PinyinBean;
import com.calrero.base.bean.PinyinCharBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    public enum Type {
        UPPERCASE, LOWERCASE, FIRSTUPPER, ONLYFIRSTCHAR;
    }

    static PinyinUtils record = new PinyinUtils();

    public static PinyinBean getPinYin(String inputString, PinyinUtils.Type type) {
        PinyinBean res = null;
        try {
             res =record.toPinYin(inputString, type);

        } catch (BadHanyuPinyinOutputFormatCombination bade) {
        }
        return res;
    }

    // 获取汉字的拼音
    HanyuPinyinOutputFormat format = null;

    public PinyinUtils() {
        super();
        format = new HanyuPinyinOutputFormat(); //NOSONAR
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private PinyinBean toPinYin(String inputString, PinyinUtils.Type type) throws BadHanyuPinyinOutputFormatCombination {
        // Null or blank input gives a bean with two empty strings and no position entries.
        if (inputString == null || "".equals(inputString.trim())) {
            return new PinyinBean("", "");
        }
        PinyinBean res = new PinyinBean(inputString);
        res.setInputStr(inputString);
        // Only UPPERCASE keeps upper case; LOWERCASE, FIRSTUPPER and ONLYFIRSTCHAR all ask
        // pinyin4j for lower case.
        if (type == PinyinUtils.Type.UPPERCASE) {
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        }
        else {
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        }
        StringBuilder outStr = new StringBuilder();
        StringBuilder altOutStr =new StringBuilder();

        // Starts true, so an ASCII character at the start of the string opens an abbreviation
        // entry.
        boolean lastCharIsChiness = true;
        for (int i = 0; i < inputString.length(); ++i) {
            char chinessChar = inputString.charAt(i);
            // Values up to 128, 128 included, take the ASCII path. Example under LOWERCASE: "abC"
            // gives outStr "abc" and abbreviation "ac".
            if (chinessChar <= 128) {
                boolean isEnCh = false;
                // 英文字母按类型切换大小写；大写字母或紧跟非 ASCII 字符的字符计入缩写
                if (chinessChar >= 'a' && chinessChar <= 'z') {

                    if (type == Type.UPPERCASE) {
                        chinessChar -= 32;
                    }
                } else if (chinessChar >= 'A' && chinessChar <= 'Z') {
                    isEnCh = true;
                    if (type == Type.LOWERCASE) {
                        chinessChar += 32;
                    }
                }
                outStr.append(chinessChar);
                if (lastCharIsChiness || isEnCh) {

                    res.getOutStrCharInfo().put(outStr.length() - 1, new PinyinCharBean(false, true, i));
                    altOutStr.append(chinessChar);
                    res.getOutAbbreviationInfo().put(altOutStr.length() - 1, new PinyinCharBean(false, true, i));
                    lastCharIsChiness = false;
                } else {
                    res.getOutStrCharInfo().put(outStr.length() - 1, new PinyinCharBean(false, false, i));
                }
                continue;
            }
            String[] rs = PinyinHelper.toHanyuPinyinStringArray(chinessChar, format);
            // A character that pinyin4j cannot convert is copied unchanged to both outputs and
            // marked as not converted; it still counts as Chinese for the next ASCII character.
            if (rs == null) {
                outStr.append(chinessChar);
                altOutStr.append(chinessChar);
                res.getOutStrCharInfo().put(outStr.length() - 1, new PinyinCharBean(false, false, i));
                res.getOutAbbreviationInfo().put(altOutStr.length() - 1, new PinyinCharBean(false, false, i));
                lastCharIsChiness = true;
            } else {
                // "u:"转化为"v"，取第一个读音
                String pinyin = rs[0].replaceAll("u:", "v");
                // 首字母大写
                if (type == Type.FIRSTUPPER) {
                    // The capital comes from the raw reading and the rest from the "u:"-replaced
                    // string, so lowercase "zhong" becomes "Zhong".
                    pinyin = rs[0].toUpperCase().charAt(0) + pinyin.substring(1);
                }
                outStr.append(pinyin);
                altOutStr.append(pinyin.charAt(0));
                // Full-spelling entries are keyed by the syllable's start: after "ab", the
                // syllable "zhong" is keyed 2. Abbreviation entries are keyed by the initial's own
                // index.
                res.getOutStrCharInfo().put(outStr.length() - pinyin.length(), new PinyinCharBean(true, true, i));
                res.getOutAbbreviationInfo().put(altOutStr.length() - 1, new PinyinCharBean(true, true, i));
                lastCharIsChiness = true;
            }
        }
        // Whitespace is trimmed from the two strings only; the position maps keep their keys.
        res.setOutStr(outStr.toString().trim());
        res.setOutAbbreviation(altOutStr.toString().trim());
        return res;
    }

}
