/*
 * Root of the theme setters. It stores the three adapters that subclasses use to apply background
 * color, image icon and text color, and implements the chained ThemeSetter calls that fill them.
 */
package com.calrero.td.base.lptheme.setter;

import com.calrero.td.base.lptheme.ThemeSetAdapter;
import com.calrero.td.base.lptheme.ThemeSetter;
import com.calrero.td.base.lptheme.adapter.BackgroundColorSetAdapter;
import com.calrero.td.base.lptheme.adapter.ImageIconSetAdapter;
import com.calrero.td.base.lptheme.adapter.TextColorSetAdapter;

/**
 * 底层 主题配置器
 */
abstract class BaseThemeSetter implements ThemeSetter {

    /**
     * 背景色设置适配器
     */
    protected BackgroundColorSetAdapter backgroundColorSetAdapter;

    /**
     * 图片图标设置适配器
     */
    protected ImageIconSetAdapter imageIconSetAdapter;

    /**
     * 文字相关设置适配器
     */
    protected TextColorSetAdapter textColorSetAdapter;

    public BaseThemeSetter() {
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
