/*
 * Holds the views a setter targets: either ids resolved with findViewById on themeReferView at
 * every apply, or a ready array of views. Subclasses use the id form first, and only when both ids
 * and the reference view are non-null; if both forms are passed, themeViews goes unused.
 */
package com.calrero.td.base.lptheme.setter;

import android.view.View;

import com.calrero.td.base.lptheme.ThemeSetAdapter;
import com.calrero.td.base.lptheme.ThemeSetter;
import com.calrero.td.base.lptheme.adapter.BackgroundColorSetAdapter;
import com.calrero.td.base.lptheme.adapter.ImageIconSetAdapter;
import com.calrero.td.base.lptheme.adapter.TextColorSetAdapter;

/**
 * 底层对view进行抽象的 主题配置器
 */
abstract class BaseViewThemeSetter extends BaseThemeSetter {

    /**
     * 配置目标参考父类型Viw
     */
    protected final View themeReferView;


    /**
     * 配置目标id列表
     * 指定的id一般从ThemeReferView内获取
     * <p>
     * 正常情况 - themeViewIds 与 themeViews 只有一个不为null。
     */
    protected final int[] themeViewIds;

    /**
     * 配置目标列表
     * <p>
     * 正常情况 - themeViewIds 与 themeViews 只有一个不为null。
     */
    protected final View[] themeViews;

    /**
     * No argument is checked here; if neither form is given, the subclasses apply nothing.
     */
    public BaseViewThemeSetter(View themeReferView, int[] themeViewIds, View[] themeViews) {
        this.themeReferView = themeReferView;
        this.themeViewIds = themeViewIds;
        this.themeViews = themeViews;
    }


    @Override
    public ThemeSetter themeSetAdapter(ThemeSetAdapter themeSetAdapter) {
        backgroundColorSetAdapter(themeSetAdapter);
        imageIconSetAdapter(themeSetAdapter);
        textColorSetAdapter(themeSetAdapter);
        return this;
    }

    @Override
    public ThemeSetter backgroundColorSetAdapter(BackgroundColorSetAdapter backgroundColorSetAdapter) {
        this.backgroundColorSetAdapter = backgroundColorSetAdapter;
        return this;
    }

    @Override
    public ThemeSetter imageIconSetAdapter(ImageIconSetAdapter imageIconSetAdapter) {
        this.imageIconSetAdapter = imageIconSetAdapter;
        return this;
    }

    @Override
    public ThemeSetter textColorSetAdapter(TextColorSetAdapter textColorSetAdapter) {
        this.textColorSetAdapter = textColorSetAdapter;
        return this;
    }

}
