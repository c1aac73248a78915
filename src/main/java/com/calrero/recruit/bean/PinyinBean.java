/*
 * Holds one input string with its pinyin form and pinyin abbreviation, plus maps from output
 * positions to PinyinCharBean entries that record whether a character is Chinese, whether it is a
 * first letter of the abbreviation, and an index. isValidIndex and getEndIndex read these maps to
 * decide where a match may start and which recorded index it ends at. The maps have no setters, so
 * callers fill them through the getters before making those calls.
 */
package com.calrero.recruit.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PinyinBean {

    /**
     * 输入字符串
     */
    private String inputStr;
    /**
     * 输出的拼音字符串
     */
    private String outStr;
    /**
     * 输出的包含字母位置信息的bean
     */
    private final Map<Integer, PinyinCharBean> outStrCharInfo = new HashMap<>();
    /**
     * 输出的拼音缩写
     */
    private String outAbbreviation;
    /**
     * 输出的拼音缩写包含的信息
     */
    private final Map<Integer, PinyinCharBean> outAbbreviationInfo = new HashMap<>();

    public PinyinBean() {

    }

    public PinyinBean(String inputStr) {
        this.inputStr = inputStr;
    }

    public PinyinBean(String inputStr, String outStr) {
        this.inputStr = inputStr;
        this.outStr = outStr;
    }

    public String getInputStr() {
        return inputStr;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    public String getOutStr() {
        return outStr;
    }

    public void setOutStr(String outStr) {
        this.outStr = outStr;
    }

    public Map<Integer, PinyinCharBean> getOutStrCharInfo() {
        return outStrCharInfo;
    }

    public String getOutAbbreviation() {
        return outAbbreviation;
    }

    public void setOutAbbreviation(String outAbbreviation) {
        this.outAbbreviation = outAbbreviation;
    }

    public Map<Integer, PinyinCharBean> getOutAbbreviationInfo() {
        return outAbbreviationInfo;
    }

    /**
     * Null-safe check that both outStr and outAbbreviation are non-empty; the position maps are
     * not inspected.
     */
    public static boolean isValid(PinyinBean pinyinBean) {
        if (pinyinBean == null) return false;
        return !TextUtils.isEmpty(pinyinBean.outStr) && !TextUtils.isEmpty(pinyinBean.outAbbreviation);
    }

    /**
     * In the full pinyin, a position may begin a match when its character is non-Chinese or is a
     * first letter; in the abbreviation only a first letter qualifies. Negative or unrecorded
     * positions give false, and so does an outStr entry at index 3 with isChinese true and
     * isFirstChar false.
     */
    public boolean isValidIndex(int index, boolean isOutStr) {
        if (index < 0) return false;
        PinyinCharBean pinyinCharBean = isOutStr ? outStrCharInfo.get(index) : outAbbreviationInfo.get(index);
        if (pinyinCharBean == null) return false;
        if (isOutStr && (!pinyinCharBean.isChinese() || pinyinCharBean.isFirstChar())) {
            return true;
        }
        return !isOutStr && pinyinCharBean.isFirstChar();
    }

    /**
     * Walks back from the last character of the match to the nearest recorded outStr position and
     * returns that entry's index. Example: startIndex 2 with targetText of length 3 starts the
     * walk at 4; if 4 is unrecorded but 3 is recorded, the result is the index stored at 3. Some
     * position at or before the end must be recorded; otherwise the walk stops at -1, the lookup
     * yields null and requireNonNull throws NullPointerException.
     */
    public int getEndIndex(int startIndex, String targetText) {
        //从匹配文本的末尾位置开始查找已记录的字符位置
        int temIndex = startIndex + targetText.length() - 1;
        // 可能未索引到有效数据，需倒序遍历
        while (!outStrCharInfo.containsKey(temIndex) && temIndex >= 0) {
            temIndex--;
        }
        return Objects.requireNonNull(outStrCharInfo.get(temIndex)).getIndex();
    }
}
