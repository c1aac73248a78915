package com.calrero.td.base.lptheme.adapter;

import android.view.View;

import com.calrero.td.base.lptheme.annotation.param.ThemeView;

/**
 * Receives a color int already resolved from an Integer, a color string or a color resource.
 */
public interface BackgroundColorSetAdapter {
    /**
     * 设置view背景色
     *
     * @param view  进行设置的view
     * @param color 新设置的颜色
     */
    void setBackgroundColor(@ThemeView View view, int color);
}
