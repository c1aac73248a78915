/*
 * Holds the window settings a dialog fragment reads when its window is first set up: position
 * code, width by screen percent or side margin, animation style and dim amount. Setters return
 * this for chaining, and getDefaultConfig supplies a centered preset.
 */
package com.calrero.widget.basedialogfragment.core;

import android.graphics.Color;

import com.calrero.widget.R;

/**
 * Dialog 配置项组装
 */
public class BaseDialogConfig {


    private static final int DEFAULT_ANIMATION = R.style.dialogBottomInBottomOut;
    /**
     * dialog 的位置
     */
    private int location;

    /**
     * dialog 的左右边距
     */
    private int horizontalDistanceDp;
    /**
     * dialog 的动画
     */
    private int windowAnimation;


    /**
     * dialogWindow 背景变暗设置，取值 0~1 时取消背景变暗，默认 -1 表示不处理
     */
    private float dimAmount = -1;

    /**
     * Dialog 的宽度比例
     */
    private float widthPercent;

    /**
     * Dialog 的背景色
     */
    private int backgroundColor = Color.TRANSPARENT;



    public BaseDialogConfig setLocation(int location) {
        this.location = location;
        return this;
    }

    public BaseDialogConfig setHorizontalDistanceDp(int horizontalDistanceDp) {
        this.horizontalDistanceDp = horizontalDistanceDp;
        return this;
    }


    public BaseDialogConfig setWindowAnimation(int windowAnimation) {
        this.windowAnimation = windowAnimation;
        return this;
    }

    public BaseDialogConfig setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }


    public BaseDialogConfig setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
        return this;
    }

    public int getLocation() {
        return location;
    }

    public int getHorizontalDistance() {
        return horizontalDistanceDp;
    }

    public int getWindowAnimation() {
        return windowAnimation;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public float getWidthPercent() {
        return widthPercent;
    }

    /**
     * Location 2 is the centered case in BaseDialogFragment.initWindow, where widthPercent takes
     * priority over the side margin; dimAmount -1 falls outside 0..1, so the window's own dim is
     * kept. A plain new instance has location 0, which matches no case, so no layout or gravity is
     * set.
     */
    public static BaseDialogConfig getDefaultConfig() {
        BaseDialogConfig config = new BaseDialogConfig();
        config.location = 2;
        config.widthPercent = 0.79733336f;
        config.windowAnimation = DEFAULT_ANIMATION;
        config.dimAmount = -1f;
        return config;
    }


}
