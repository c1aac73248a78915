/*
 * Holds one ranking tag for a company: an icon with its width and height, a title with its colour,
 * and a link. Each is set and read through plain accessors with no checks.
 */
package com.calrero.recruit.bean;

import java.io.Serializable;

public class CompanyRankingInfoBean implements Serializable {
    private String link;
    private String icon;
    private int iconLength;//icon宽度
    /**
     * The icon height that pairs with iconLength. Both are ints that default to 0, and this class
     * attaches no unit to them.
     */
    private int iconHigh;
    private String title;
    private String titleColor;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconHigh() {
        return iconHigh;
    }

    public void setIconHigh(int iconHigh) {
        this.iconHigh = iconHigh;
    }

    public int getIconLength() {
        return iconLength;
    }

    public void setIconLength(int iconLength) {
        this.iconLength = iconLength;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
