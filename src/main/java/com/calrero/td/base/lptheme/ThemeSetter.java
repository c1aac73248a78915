package com.calrero.td.base.lptheme;

import android.content.Context;

import com.calrero.td.base.lptheme.adapter.BackgroundColorSetAdapter;
import com.calrero.td.base.lptheme.adapter.ImageIconSetAdapter;
import com.calrero.td.base.lptheme.adapter.TextColorSetAdapter;

/**
 * description： 主题设置与渲染
 * 待设置属性基于默认且耦合度较低的属性，如主题色（背景色、字体色）、主题icon、主题图片等；
 * 本处可开放自定义，自定义需要实现自定义适配器；
 */
public interface ThemeSetter {

    /**
     * 主题渲染：主要的生命点（请酌情实现）
     * @param context 一般作用在最底层的父布局
     */
    void setTheme(Context context);
    /**
     * 全通用的（属性-属性）适配器实例（首选项）
     */
    ThemeSetter themeSetAdapter(ThemeSetAdapter setAdapter);

    /**
     * 会覆盖全局适配器；
     * 背景色设置适配器
     */
    ThemeSetter backgroundColorSetAdapter(BackgroundColorSetAdapter setAdapter);

    /**
     * 会覆盖全局适配器；
     * icon设置适配器
     */
    ThemeSetter imageIconSetAdapter(ImageIconSetAdapter setAdapter);

    /**
     * 会覆盖全局适配器；
     * 文字颜色设置适配器
     */
    ThemeSetter textColorSetAdapter(TextColorSetAdapter setAdapter);
}
