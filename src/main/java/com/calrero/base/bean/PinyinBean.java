package com.calrero.base.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 文字转拼音结果实体类
 **/
public class PinyinBean {

    private String inputStr;// 输入字符串
    private String outStr;// 输出字符串
    private  String outAbbreviation;// 输出字符串的缩写

    /**
     * 主要用于中文筛选高亮显示。
     * 输出字符串的拼音每个字符，是否是输入的汉字。
     * 1、是 -- true; 2、否 -- false
     * 下标为输出字符串拼音每个字符所在的位置（自然下标）
     */
    private final Map<Integer, PinyinCharBean> outStrCharInfo = new HashMap<>();


    /**
     * 输出字符串缩写（只取音节首）的每个字符是否为缩写头字符。
     * 1、为音节首字符，为true；2、不为音节首字符，为false
     * 下标为输出字符串拼音缩写每个字符所在的位置（自然下标）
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

    public static boolean isValid(PinyinBean pinyinBean) {
        if (pinyinBean == null) {
            return false;
        }

        return !TextUtils.isEmpty(pinyinBean.outStr) && !TextUtils.isEmpty(pinyinBean.outAbbreviation);
    }

    /**
     * 主要用于判断输入字符串，是否匹配当前index的pinyinBean
     *
     * @param index           自然下标
     * @param isJudgingString 判断字符串类型 true: 为中文全字符， false: 为中文拼音的首字符
     * @return true： 匹配；false:不匹配
     */
    public boolean isValidIndex(int index, boolean isJudgingString) {
        if (index < 0) {
            return false;
        }

        PinyinCharBean pinyinCharBean = isJudgingString ? outStrCharInfo.get(index) : outAbbreviationInfo.get(index);
        if (pinyinCharBean == null) {
            return false;
        }

        if (isJudgingString) {
            return !pinyinCharBean.isChinese() || pinyinCharBean.isFirstChar();
        } else {
            return pinyinCharBean.isFirstChar();
        }
    }

    /**
     * 获取输入字符串，文字转拼音后的结束下标
     *
     * @param startIndex 开始下标
     * @param inputStr   输入字符串
     */
    public int getEndIndex(int startIndex, String inputStr) {
        int inputLen = inputStr.length();
        int endIndex = startIndex += (inputLen - 1);

        while (!outStrCharInfo.containsKey(endIndex) && endIndex >= 0) {
            endIndex--;
        }

        return Objects.requireNonNull(outStrCharInfo.get(endIndex)).getIndex();
    }
}
