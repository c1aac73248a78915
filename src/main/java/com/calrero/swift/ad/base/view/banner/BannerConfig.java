/*
 * Carries optional banner settings for BannerAdView.setConfig, where each field's marker value
 * means keep the current setting. Setters are offered here only for aspect ratio and the op code,
 * which is stored through BaseConfig's setBaseOPCode; the other fields have getters only.
 */
package com.calrero.swift.ad.base.view.banner;

import com.calrero.swift.ad.base.bean.BaseConfig;

/**
 * 轮播广告条配置类
 */
public final class BannerConfig extends BaseConfig {
    //默认显示图片(0表示不设置)
    private int defaultImage;
    //宽高比(默认-1表示不设置，0表示由xml布局控制)
    private float aspectRatio = -1;

    //图片左右两边padding值(默认-1表示不设置)
    private int imageHorizontalPadding = -1;

    //滚动时间(大于500时生效)
    private long scrollInterval;

    //指示器选中图标
    private int indicatorSelectDrawable;

    //指示器没有选中图标
    private int indicatorNormalDrawable;

    public int getDefaultImage() {
        return defaultImage;
    }


    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Negative values are ignored by setConfig, and 0 hands the height back to the layout.
     */
    public BannerConfig setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public BannerConfig setOPCode(String opCode){
        setBaseOPCode(opCode);
        return this;
    }

    public long getScrollInterval() {
        return scrollInterval;
    }

    public int getIndicatorSelectDrawable() {
        return indicatorSelectDrawable;
    }

    public int getIndicatorNormalDrawable() {
        return indicatorNormalDrawable;
    }

    public int getImageHorizontalPadding() {
        return imageHorizontalPadding;
    }
}
