/*
 * Adds the three parallel color arrays read by the text and background setters: index 0 holds the
 * current-theme value and index 1 the default fallback. The constructor keeps the caller's array
 * references, so later changes to those arrays show up at the next setTheme.
 */
package com.calrero.td.base.lptheme.setter;

import android.view.View;

/**
 * 底层对多种色值抽象的 主题配置器
 */
abstract class BaseViewThemeColorSetter extends BaseViewThemeSetter {
    /**
     * colorInteger 多种主题色配置
     */
    protected final Integer[] themeColor;
    /**
     * colorString 多种主题色配置
     */
    protected final String[] themeColorStr;
    /**
     * colorResInteger 多种主题色配置，可直接通过资源文件进行配置
     */
    protected final int[] themeColorRes;

    public BaseViewThemeColorSetter(View themeReferView, int[] themeViewIds, View[] themeViews, Integer[] themeColor, String[] themeColorStr, int[] themeColorRes) {
        super(themeReferView, themeViewIds, themeViews);
        this.themeColor = themeColor;
        this.themeColorStr = themeColorStr;
        this.themeColorRes = themeColorRes;
    }

}
