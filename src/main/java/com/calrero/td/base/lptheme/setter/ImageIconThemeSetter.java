/*
 * Sets a theme image on each target view through the inherited ImageIconSetAdapter. handleThemeSet
 * walks the targets as the color setters do, but it has no default slot and no retry. Each view
 * gets either a drawable resource or a URL load with placeholders.
 */
package com.calrero.td.base.lptheme.setter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.calrero.td.base.lptheme.adapter.ImageIconSetAdapter;

/**
 * 图标 主题配置器
 */
class ImageIconThemeSetter extends BaseViewThemeSetter {
    /**
     * 目标显示主题图标的 资源图标 图片地址
     */
    private final String themeImgUrl;
    /**
     * 目标显示主题图标的 资源图片 记载中+异常图配置
     */
    private final Integer[] themeImgUrlHolderRes;
    /**
     * 目标显示主题图标的 资源图片
     */
    private final Integer themeImgRes;

    public ImageIconThemeSetter(View themeReferView, int[] themeViewIds, View[] themeViews, String themeImgUrl, Integer[] themeImgUrlHolderRes, Integer themeImgRes) {
        super(themeReferView, themeViewIds, themeViews);
        this.themeImgUrl = themeImgUrl;
        this.themeImgUrlHolderRes = themeImgUrlHolderRes;
        this.themeImgRes = themeImgRes;
    }


    @Override
    public void setTheme(Context context) {
        handleThemeSet(context);
    }

    /**
     * Returns at once when no image adapter is set, so the views keep their current image.
     */
    public void handleThemeSet(Context context) {

        if (imageIconSetAdapter == null) {
            return;
        }

        //view分支
        if (null != themeViewIds && null != themeReferView) {
            for (int id : themeViewIds) {
                View targetView = themeReferView.findViewById(id);
                handleThemeApply(context, targetView);
            }
            //view数组分支
        } else if (null != themeViews) {
            for (View view : themeViews) {
                handleThemeApply(context, view);
            }
        }
    }

    /**
     * A non-null themeImgRes wins and is loaded with ContextCompat.getDrawable. Otherwise the
     * adapter's URL method runs if the URL is non-empty or either placeholder is set, so
     * themeImgUrlHolderRes must then be a non-null array of at least two entries. Index 0 goes in
     * as the loading placeholder and index 1 as the error image. handleThemeSet ignores the
     * returned flag.
     */
    public boolean handleThemeApply(Context context, View targetView) {
        if (null != themeImgRes) {

            this.imageIconSetAdapter.setImageIcon(targetView, ContextCompat.getDrawable(context, themeImgRes));
            return true;
        } else if (!TextUtils.isEmpty(themeImgUrl) || null != themeImgUrlHolderRes[0]
                || null != themeImgUrlHolderRes[1]) {
            // 地址或占位图任一存在时交由适配器加载
            ImageIconSetAdapter adapter = this.imageIconSetAdapter;
            adapter.setImageIcon(context, targetView, themeImgUrl,
                    themeImgUrlHolderRes[0], themeImgUrlHolderRes[1]);
            return true;
        }
        //final status
        return false;
    }
}
