/*
 * Holds a card with an optional icon, a title, content and two buttons, sub and main, each a
 * Card208BtnBean. Validity is not derived from the fields, because isParamValid returns true for
 * every instance.
 */
package com.calrero.im.bean.bizData;

import com.calrero.base.bean.BaseIMBizDataBean;

public class Card208BizDataBean extends BaseIMBizDataBean {
    //logo的icon,可能为null
    private String iconUrl;
    //标题
    private String title;
    //内容
    private String content;
    //下面两个按钮
    private Card208BtnBean subBtn;
    private Card208BtnBean mainBtn;

    public String getIconUrl() { return iconUrl; }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public Card208BtnBean getSubBtn() { return subBtn; }

    public Card208BtnBean getMainBtn() { return mainBtn; }

    /**
     * Prints the buttons through Card208BtnBean.toString, so their text and scheme appear nested,
     * and a missing button prints as null.
     */
    @Override
    public String toString() {
        return "Card208BizDataBean{" +
                "iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", subBtn=" + subBtn +
                ", mainBtn=" + mainBtn +
                '}';
    }

    @Override
    public boolean isParamValid() {
        return true;
    }
}
