/*
 * Holds one button's text, click scheme and whether it can be clicked. The enable flag defaults to
 * false, and toString leaves it out, printing only the text and scheme.
 */
package com.calrero.im.bean.bizData;

/**
 * 209卡片里面的按钮数据
 */
public class Card209BtnBean {
    //按钮文案
    private String btnText;
    //点击效果
    private String scheme;
    //是否按钮可点
    private boolean enable;

    public String getBtnText() { return btnText; }

    public String getScheme() { return scheme; }

    public boolean isEnable() { return enable; }


    @Override
    public String toString() {
        return "Card209BtnBean{" +
                "btnText='" + btnText + '\'' +
                ", scheme='" + scheme + '\'' +
                '}';
    }
}
