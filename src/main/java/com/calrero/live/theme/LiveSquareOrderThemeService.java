/*
 * Declares the themed colors of an appointment item in the live square: the time and title text,
 * and the button's text and background. Each method takes its target view tagged @ThemeView, a
 * themed color string tagged @ThemeColor and a color resource tagged @ThemeColorRes(asDefault =
 * true), and returns a ThemeSetter. The annotation on each method marks it as a text-color or
 * background-color action.
 */
package com.calrero.live.theme;

import android.view.View;

import com.calrero.td.base.lptheme.ThemeSetter;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetBackgroundColor;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetTextColor;
import com.calrero.td.base.lptheme.annotation.param.ThemeColor;
import com.calrero.td.base.lptheme.annotation.param.ThemeColorRes;
import com.calrero.td.base.lptheme.annotation.param.ThemeView;

public interface LiveSquareOrderThemeService {

    @ThemeSetTextColor
    ThemeSetter appointItemTimeColor(@ThemeView View appointItemTime, @ThemeColor String appointItemTimeColor, @ThemeColorRes(asDefault = true) int tdppColorPrimaryRes);

    @ThemeSetTextColor
    ThemeSetter appointItemTitleTextColor(@ThemeView View appointItemTitle, @ThemeColor String appointItemTitleTextColor, @ThemeColorRes(asDefault = true) int tdppColorPrimaryTextRes);

    @ThemeSetTextColor
    ThemeSetter appointItemBtnTextColor(@ThemeView View appointItemBtn, @ThemeColor String appointItemBtnTextColor, @ThemeColorRes(asDefault = true) int tdppColorPrimaryButtonRes);

    @ThemeSetBackgroundColor
    ThemeSetter appointItemBtnBgColor(@ThemeView View appointItemBtn, @ThemeColor String appointItemBtnBgColor, @ThemeColorRes(asDefault = true) int tdppColorPrimaryButtonSecondRes);

}
