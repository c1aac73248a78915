/*
 * Describes one top tag: background and title colors, a leading and a trailing icon, icon height
 * and length, title text and a link.
 */
package com.calrero.company.bean;

import com.calrero.base.bean.BaseBean;

public class CompanyTopBean extends BaseBean {
    private String tagBgColor;
    private String tailIcon;
    private String icon;
    /**
     * Boxed Integers, so an unset icon size stays null rather than 0; callers must check before
     * unboxing, or a NullPointerException follows.
     */
    private Integer iconHigh;
    private Integer iconLength;
    private String title;
    private String link;
    private String titleColor;

    public String getTagBgColor() {
        return tagBgColor;
    }

    public String getTailIcon() {
        return tailIcon;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getIconHigh() {
        return iconHigh;
    }

    public Integer getIconLength() {
        return iconLength;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getLink() {
        return link;
    }
}
