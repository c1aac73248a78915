/*
 * Holds one button's text and click scheme, read-only here. Its toString prints both values for
 * the enclosing card's own toString.
 */
package com.calrero.im.bean.bizData;

/**
 * 208卡片里面的按钮数据
 */
public class Card208BtnBean {
    //按钮文案
    private String btnText;
    //点击效果
    private String scheme;

    public String getBtnText() { return btnText; }

    public String getScheme() { return scheme; }

    @Override
    public String toString() {
        return "Card208BtnBean{" +
                "btnText='" + btnText + '\'' +
                ", scheme='" + scheme + '\'' +
                '}';
    }
}
