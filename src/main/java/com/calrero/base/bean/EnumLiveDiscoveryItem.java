/*
 * Describes one tab in a live/discovery bar: its fixed type, whether its title is text or an
 * image, and its link, hot and selected flags. The type is set only by the constructor and has no
 * setter.
 */
package com.calrero.base.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class EnumLiveDiscoveryItem {
    public static final int TAB_TYPE_LIVE = 1;
    public static final int TAB_TYPE_DISCOVER = 2;
    public static final int TAB_TYPE_ADVISER = 4;

    /**
     * Has source retention and lists no allowed values, so it documents the intended tab types but
     * does not make the compiler reject other ints.
     */
    @Target({ElementType.PARAMETER, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {
    }

    /**
     * Constants exist here only for 1, 2 and 4; value 3 has none.
     */
    private int tabType; // 1-直播 2-发现 3-问吧 4-新活动
    private int tabTitleType; // 0-文本 1-图片
    private boolean hot;
    private String tabTitleName;
    private String tabTitleImgUrl;
    private String link;
    private int tabTitleImgWidth;
    private boolean selected; // 是否选中 且可能滑过 只是标记选中 不显示蓝点 蓝点需要服务端配置

    public EnumLiveDiscoveryItem(@TabType int tabType) {
        this.tabType = tabType;
    }

    public int getTabType() {
        return tabType;
    }

    /**
     * Values for tabTitleType. An item whose title type was never set defaults to 0, which means
     * text.
     */
    public static final int TAB_TITLE_TYPE_TEXT = 0;
    public static final int TAB_TITLE_TYPE_IMG = 1;

    public int getTabTitleType() {
        return tabTitleType;
    }

    public void setTabTitleType(int tabTitleType) {
        this.tabTitleType = tabTitleType;
    }

    public String getTabTitleName() {
        return tabTitleName;
    }

    public void setTabTitleName(String tabTitleName) {
        this.tabTitleName = tabTitleName;
    }

    public String getTabTitleImgUrl() {
        return tabTitleImgUrl;
    }

    public void setTabTitleImgUrl(String tabTitleImgUrl) {
        this.tabTitleImgUrl = tabTitleImgUrl;
    }

    public int getTabTitleImgWidth() {
        return tabTitleImgWidth;
    }

    public void setTabTitleImgWidth(int tabTitleImgWidth) {
        this.tabTitleImgWidth = tabTitleImgWidth;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
