/*
 * Holds a system message's highlight text, highlight color and click scheme, and reports itself
 * valid in every case.
 */
package com.calrero.im.bean.bizData;

import com.calrero.base.bean.BaseIMBizDataBean;

public class SystemMsgBizDataBean extends BaseIMBizDataBean {
    //高亮文字
    private String highlightText;
    //文字高亮色
    private String highlightColor;
    //点击跳转
    private String clickScheme;

    public SystemMsgBizDataBean(String highlightText, String color) {
        super();
        this.highlightText = highlightText;
        this.highlightColor = color;
    }

    /**
     * Delegates to the two-argument constructor with empty strings. Highlight text and color
     * therefore start as "" rather than null, while clickScheme stays null.
     */
    public SystemMsgBizDataBean() {
        this("","");
    }

    public String getHighlightText() {
        return highlightText;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public String getClickScheme() {
        return clickScheme;
    }

    @Override
    public boolean isParamValid() {
        return true;
    }
}
