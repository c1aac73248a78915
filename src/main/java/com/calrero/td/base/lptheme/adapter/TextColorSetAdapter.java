/*
 * Contract that applies an already resolved integer text color to a view during a theme switch.
 */
package com.calrero.td.base.lptheme.adapter;

import android.view.View;

import com.calrero.td.base.lptheme.annotation.param.ThemeView;

public interface TextColorSetAdapter {
    /**
     * 设置字体颜色
     *
     * @param view
     * @param color
     */
    void setTextColor(@ThemeView View view, int color);
}
