/*
 * A mutable record for one character of a pinyin output: whether it is Chinese, whether it counts
 * as a first letter, and the index it maps to. PinyinBean stores these in its maps and getEndIndex
 * returns the index.
 */
package com.calrero.recruit.bean;

public class PinyinCharBean {
    private boolean isChinese;//是否为中文字符
    private boolean isFirstChar;//是否为拼音缩写的首字母
    private int index;//字符位置

    public PinyinCharBean(boolean isChinese, boolean isFirstChar, int index) {
        this.isChinese = isChinese;
        this.isFirstChar = isFirstChar;
        this.index = index;
    }

    /**
     * Leaves both flags false and the index 0 until the setters are called.
     */
    public PinyinCharBean() {
    }

    public boolean isChinese() {
        return isChinese;
    }

    public void setChinese(boolean isChinese) {
        this.isChinese = isChinese;
    }

    public boolean isFirstChar() {
        return isFirstChar;
    }

    public void setFirstChar(boolean firstChar) {
        isFirstChar = firstChar;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
