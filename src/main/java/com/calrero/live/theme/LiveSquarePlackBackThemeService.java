/*
 * Declares the themed settings for the live tab's playback list: the selected tab item's
 * background and border colors, the tab text color, and the floating entry image at the lower
 * left. Each method returns a ThemeSetter. The image method names its target as a reference view
 * plus a view id, and pairs an image URL with a placeholder resource; the other methods take the
 * view directly.
 */
package com.calrero.live.theme;

import android.view.View;

import com.calrero.td.base.lptheme.ThemeSetter;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetBackgroundColor;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetImageIcon;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetTextColor;
import com.calrero.td.base.lptheme.annotation.param.ThemeColor;
import com.calrero.td.base.lptheme.annotation.param.ThemeColorRes;
import com.calrero.td.base.lptheme.annotation.param.ThemeImgUrl;
import com.calrero.td.base.lptheme.annotation.param.ThemeImgUrlHolder;
import com.calrero.td.base.lptheme.annotation.param.ThemeReferView;
import com.calrero.td.base.lptheme.annotation.param.ThemeView;
import com.calrero.td.base.lptheme.annotation.param.ThemeViewId;

public interface LiveSquarePlackBackThemeService {

    //直播tab=======================================================================================

    //中部列表页tab选中态背景
    @ThemeSetBackgroundColor
    ThemeSetter playBackTabItemSelectedBgColor(@ThemeView View item, @ThemeColor String selectedBgColor, @ThemeColor(asDefault = true) int defaultTitleBarBg);
    @ThemeSetBackgroundColor
    ThemeSetter playBackTabItemSelectedBorderColor(@ThemeView View item, @ThemeColor String selectedBorderColor, @ThemeColor(asDefault = true) int defaultSelectedBorderColor);
    @ThemeSetTextColor
    ThemeSetter playBackTabItemTextColor(@ThemeView View item, @ThemeColor String playBackTabItemTextColor, @ThemeColorRes(asDefault = true) int themeTextColor);

    //中部列表页左下角悬浮入口
    @ThemeSetImageIcon
    ThemeSetter playBackMenuMaskFloatImg(@ThemeReferView View view, @ThemeViewId int viewId, @ThemeImgUrl String menuMaskFloatImg, @ThemeImgUrlHolder int menuMaskFloatImgHolder);



}
