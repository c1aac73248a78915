package com.calrero.base.bean;

/**
 * 拼音字符bean
 */
public class PinyinCharBean {

    private boolean isChinese;
    private boolean isFirstChar;
    private int index;

    public PinyinCharBean(boolean isChinese, boolean isFirstChar, int index) {
        this.isChinese = isChinese;
        this.isFirstChar = isFirstChar;
        this.index = index;
    }

    public PinyinCharBean() {

    }

    public boolean isChinese() {
        return isChinese;
    }

    public void setChinese(boolean chinese) {
        isChinese = chinese;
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
