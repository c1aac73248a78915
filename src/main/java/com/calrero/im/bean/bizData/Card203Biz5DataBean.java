/*
 * Holds a card's card title, icon URL, title, content and param as read-only strings, and reports
 * itself valid in every case.
 */
package com.calrero.im.bean.bizData;

import com.calrero.base.bean.BaseIMBizDataBean;

/**
 * 203系列里面的卡片部分数据
 */
public class Card203Biz5DataBean extends BaseIMBizDataBean {
    private String cardTitle;
    private String iconUrl;
    private String title;
    private String content;
    private String param;

    public String getCardTitle() { return cardTitle; }

    public String getIconUrl() { return iconUrl; }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public String getParam() { return param; }

    @Override
    public String toString() {
        return "Card203Biz5DataBean{" +
                "cardTitle='" + cardTitle + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", param='" + param + '\'' +
                '}';
    }

    /**
     * Returns true even when every field is null, so callers cannot rely on this check to filter
     * out empty cards.
     */
    @Override
    public boolean isParamValid() {
        return true;
    }
}
