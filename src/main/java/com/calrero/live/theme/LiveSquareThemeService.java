/*
 * Declares the themed settings for the live square's detail screen. These cover the title bar and
 * bottom tab backgrounds, the back button image, the title text colors, and the image and text
 * color of the "more" indicator. Each method returns a ThemeSetter and pairs a themed value,
 * either a color string or an image URL, with a fallback. The fallback is a color resource marked
 * asDefault or an image placeholder resource.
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

public interface LiveSquareThemeService {

    //详情页===========================================================================

    @ThemeSetBackgroundColor
    ThemeSetter liveSquareTitleBarColor(@ThemeView View[] liveSquareTitleBar, @ThemeColor String titleBarBgUrl, @ThemeColorRes(asDefault = true) int titleBarBgHolder);

    //详情/寻访页底部tab背景色
    @ThemeSetBackgroundColor
    ThemeSetter liveSquareBgColor(@ThemeReferView View topPaddingView,
                                  @ThemeViewId int[] topPaddingViewIds,
                                  @ThemeColor String titleBarBgUrl, @ThemeColorRes(asDefault = true) int titleBarBgHolder);

    //详情/寻访页底部tab背景色
    @ThemeSetBackgroundColor
    ThemeSetter liveSquareBgColor(@ThemeView View[] bottomItems, @ThemeColor String bottomTabBgUrl, @ThemeColorRes(asDefault = true) int bottomTabBgHolder);


    //顶部标题b返回按钮背景
    @ThemeSetImageIcon
    ThemeSetter liveSquareTitleBackImg(@ThemeView View liveSquareBack, @ThemeImgUrl String backUrl, @ThemeImgUrlHolder int backUrlHolder);

    //顶部返回按钮旁边标题字体颜色
    @ThemeSetTextColor
    ThemeSetter liveSquareTitleColor(@ThemeView View liveSquareTitle, @ThemeColor String liveSquareColor, @ThemeColorRes(asDefault = true) int titleColorRes);

    //顶部返回按钮旁边标题字体颜色
    @ThemeSetTextColor
    ThemeSetter primaryTitleColor(@ThemeView View[] titles, @ThemeColor String liveSquareColor, @ThemeColorRes(asDefault = true) int titleColorRes);

    //更多指示键
    @ThemeSetImageIcon
    ThemeSetter scanMoreIndicatorImage(@ThemeView View[] titles, @ThemeImgUrl String url, @ThemeImgUrlHolder int urlHolder);

    //更多指示键文字颜色
    @ThemeSetTextColor
    ThemeSetter scanMoreTextColor(@ThemeView View[] titles, @ThemeColor String color, @ThemeColorRes(asDefault = true) int colorHolder);
}
