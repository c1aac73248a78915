/*
 * Declares one themed setting for a playback list item, the title's text color. It takes a color
 * string plus a color resource marked as the default and returns a ThemeSetter.
 */
package com.calrero.live.theme;

import android.view.View;

import com.calrero.td.base.lptheme.ThemeSetter;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetTextColor;
import com.calrero.td.base.lptheme.annotation.param.ThemeColor;
import com.calrero.td.base.lptheme.annotation.param.ThemeColorRes;
import com.calrero.td.base.lptheme.annotation.param.ThemeView;

public interface LiveSquarePlackBackItemThemeService {

    @ThemeSetTextColor
    ThemeSetter playBackItemTitleColor(@ThemeView View playBackItemTitleView, @ThemeColor String playBackItemTitleColor, @ThemeColorRes(asDefault = true) int textColorPrimaryRes);

}
