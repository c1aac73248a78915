/*
 * Converts Chinese text to pinyin letters for alphabetical sorting through pinyin4j, using one
 * shared lowercase, toneless output format. Characters with no pinyin reading pass through
 * unchanged, so mixed text keeps its letters, digits and symbols.
 */
package com.calrero.swift.widget.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，供按字母排序的列表（侧边字母栏）使用
 */
public class CharacterParser {

    /**
     * Created when the class loads, so getInstance needs no locking or null check.
     */
    private static final CharacterParser instance = new CharacterParser();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        // The format is set only here and never changed afterwards.
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * 每个汉字换成它的第一个拼音（小写、无声调），其他字符原样保留
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String[] pinyin = null;
            try {
                // pinyin4j returns null for characters with no Chinese reading; a character with
                // several readings gives several entries, and only the first is kept below.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 格式固定，不会发生
            }
            if (pinyin != null && pinyin.length > 0) {
                buffer.append(pinyin[0]);
            } else {
                // Other characters are kept as they are: for example "A1" stays "A1".
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
