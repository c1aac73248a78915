/*
 * Declarative theming contract with no code of its own. Each method's annotation names the action
 * to apply, text or background color, and its parameters are marked as the color source and the
 * target view. The theme library reads these annotations and returns a ThemeSetter for each call.
 */
package com.calrero.discover.theme;

import android.view.View;

import com.calrero.td.base.lptheme.ThemeSetter;
import com.calrero.td.base.lptheme.ThemeSourceGetter;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetBackgroundColor;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetTextColor;
import com.calrero.td.base.lptheme.annotation.param.ThemeColor;
import com.calrero.td.base.lptheme.annotation.param.ThemeView;

public interface DiscoverHomeThemeService {

    @ThemeSetTextColor
    ThemeSetter setHotTextColor(@ThemeColor ThemeSourceGetter<Integer> sourceIdGetter, @ThemeView View tv);

    @ThemeSetBackgroundColor
    ThemeSetter setHotBackGround(@ThemeColor ThemeSourceGetter<Integer> sourceIdGetter, @ThemeView View tv);

    /**
     * The color comes from a hex-string getter here, while the int parameter is marked as the
     * default color to use.
     */
    @ThemeSetBackgroundColor
    ThemeSetter setNaviTabBarBackGround(@ThemeColor ThemeSourceGetter<String> hexGetter,
                                        @ThemeColor(asDefault = true) int defaultColorId,
                                        @ThemeView View view);

    @ThemeSetTextColor
    ThemeSetter setNaviTabItemTextColor(@ThemeColor ThemeSourceGetter<Integer> sourceIdGetter, @ThemeView View tv);


}
