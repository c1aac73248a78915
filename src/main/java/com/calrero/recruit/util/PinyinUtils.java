/*
 * Converts a string to pinyin with pinyin4j and records which input character produced each output
 * position. One shared instance holds a single output format whose case is reset on every call,
 * and the static getPinYin is the entry point. toPinYin builds the full pinyin string and a
 * first-letter abbreviation at the same time. It fills a position map for each and returns
 * everything in a PinyinBean.
 */
package com.calrero.recruit.util;

import com.calrero.recruit.bean.PinyinBean;
import com.calrero.recruit.bean.PinyinCharBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    HanyuPinyinOutputFormat format;

    public enum Type {
        UPPERCASE,//全部大写
        LOWERCASE,//全部小写
        FIRSTUPPER,//首字母大写
        ONLYFIRSTCHAR;//只保留首字母
    }


    /**
     * Shared instance used by getPinYin; each call reconfigures its format.
     */
    static PinyinUtils record = new PinyinUtils();

    public PinyinUtils() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * 获取拼音
     */
    public static PinyinBean getPinYin(String inputStr, Type type) {
        // Returns null only when pinyin4j rejects the format combination. Blank input yields a
        // bean with empty strings instead.
        try {
            return record.toPinYin(inputStr, type);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /**
     * 获取拼音信息
     *
     * @param inputStr 需要转化的汉字
     * @return 转化结果信息
     */
    private PinyinBean toPinYin(String inputStr, Type type) throws BadHanyuPinyinOutputFormatCombination {

        // Null, "" or whitespace-only input returns empty output strings and fills no position
        // maps.
        if (inputStr == null || inputStr.trim().length() == 0) {
            return new PinyinBean("", "");
        }

        PinyinBean outPinyinBeanResult = new PinyinBean(inputStr);
        outPinyinBeanResult.setInputStr(inputStr);

        // Only UPPERCASE gives upper-case pinyin. LOWERCASE, FIRSTUPPER and ONLYFIRSTCHAR start
        // from lower case, and ONLYFIRSTCHAR gets no other special handling in this method.
        if (type == Type.UPPERCASE)
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        else {
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        }

        StringBuilder outStr = new StringBuilder();
        StringBuilder outAbbreviation = new StringBuilder();
        char[] input = inputStr.toCharArray();
        String[] pinyinStringArray;
        int index;
        boolean isLatin;
        boolean first = true;
        for (index = 0; index < inputStr.length(); index++) {
            isLatin = false;
            // Characters up to 128 are copied as they are, except ASCII letters, whose case is
            // changed by 32 for UPPERCASE or LOWERCASE. Letters always go into the abbreviation.
            // Other characters go in only when first is set, at the start or after a converted or
            // unknown character. For example, "x12" gives full output "x12" and abbreviation "x".
            if (input[index] <= 128) { //英文（半角包含标点、特殊字符）
                if (input[index] >= 'a' && input[index] <= 'z') {
                    isLatin = true;
                    if (type == Type.UPPERCASE) {
                        input[index] = (char) (input[index] - 32);
                    }
                } else if (input[index] >= 'A' && input[index] <= 'Z') {
                    isLatin = true;
                    if (type == Type.LOWERCASE) {
                        input[index] = (char) (input[index] + 32);
                    }
                }
                outStr.append(input[index]);
                if (first || isLatin) {
                    outPinyinBeanResult.getOutStrCharInfo().put(outStr.length() - 1, new PinyinCharBean(false, true, index));
                    outAbbreviation.append(input[index]);
                    outPinyinBeanResult.getOutAbbreviationInfo().put(outAbbreviation.length() - 1, new PinyinCharBean(false, true, index));
                    first = false;
                } else {
                    outPinyinBeanResult.getOutStrCharInfo().put(outStr.length() - 1, new PinyinCharBean(false, false, index));
                }
                continue;
            }
            // pinyin4j returns null for a character it does not know. The character is copied into
            // both strings, and first is reset so the next ASCII character enters the
            // abbreviation.
            pinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(input[index], format);
            if (pinyinStringArray == null) {// 汉字不识别
                outStr.append(input[index]);
                outAbbreviation.append(input[index]);
                outPinyinBeanResult.getOutStrCharInfo().put(outStr.length() - 1, new PinyinCharBean(false, false, index));
                outPinyinBeanResult.getOutAbbreviationInfo().put(outAbbreviation.length() - 1, new PinyinCharBean(false, false, index));
                first = true;
                continue;
            }
            // Only the first reading of a polyphonic character is used, and "u:" is written as
            // "v", so the reading lu: becomes lv.
            String outone = pinyinStringArray[0];
            outone = outone.replaceAll("u:", "v");
            if (type == Type.FIRSTUPPER) {// 首字母大写
                // FIRSTUPPER capitalizes the first letter of the raw reading and appends the rest
                // of the converted reading.
                outone = pinyinStringArray[0].toUpperCase().charAt(0) + outone.substring(1);
            }
            outStr.append(outone);
            outAbbreviation.append(outone.charAt(0));

            // The full-string map is keyed by where this syllable starts: after "zhong" is
            // appended to an empty builder, the key is 5 - 5 = 0. The abbreviation map is keyed by
            // the single letter just added.
            outPinyinBeanResult.getOutStrCharInfo().put(outStr.length() - outone.length(), new PinyinCharBean(true, true, index));
            outPinyinBeanResult.getOutAbbreviationInfo().put(outAbbreviation.length() - 1, new PinyinCharBean(true, true, index));

            first = true;
        }
        // Map keys are positions in the untrimmed builders; trim removes leading and trailing
        // whitespace only from the returned strings.
        outPinyinBeanResult.setOutStr(outStr.toString().trim());
        outPinyinBeanResult.setOutAbbreviation(outAbbreviation.toString().trim());
        return outPinyinBeanResult;
    }
}
