package com.calrero.td.base.lptheme.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calrero.td.base.lptheme.annotation.param.ThemeView;

/**
 * The URL overload can get a null or empty imgUrl when only holder images are set. Either holder
 * resource may also be null.
 */
public interface ImageIconSetAdapter {
    /**
     * 设置view的背景图(img-background)
     *
     * @param view           进行设置的view
     * @param imgUrl         设置的图片地址url
     * @param holderRes      记载中图资源（可null，不需要）
     * @param errorImageRes  异常时图资源（可null，不需要）
     */
    void setImageIcon(Context context, @ThemeView View view,  String imgUrl, Integer holderRes,
                      Integer errorImageRes);

    /**
     * 设置view的背景图(img-background)
     *
     * @param view         进行设置的view
     * @param drawable     设置的图片资源
     */
    void setImageIcon(@ThemeView View view,   Drawable drawable);
}
