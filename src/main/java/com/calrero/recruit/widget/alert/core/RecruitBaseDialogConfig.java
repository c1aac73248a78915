/*
 * Holds window placement and appearance for a dialog: position mode, x/y offsets, side margin,
 * animation style, dim level and height. The fragment's initWindow reads these when the dialog
 * starts. The plain constructor sets only dim and height to their leave-alone values. Location
 * then stays 0, which matches no placement case, and animation stays 0, which is not applied.
 * getDefaultConfig fills every field instead.
 */
package com.calrero.recruit.widget.alert.core;

import com.calrero.recruit.R;

public class RecruitBaseDialogConfig {

    /**
     * 定位与中间
     */
    public static final int LOCATION_MIDDLE = 2;
    /**
     * 定位在顶部
     */
    public static final int LOCATION_TOP = 1;
    /**
     * 定位底部
     */
    public static final int LOCATION_BOTTOM = 3;
    /**
     * 全屏幕
     */
    public static final int LOCATION_FULL_SCREEN = 4;
    /**
     * 自己定xy
     */
    public static final int LOCATION_CUSTOM = 5;
    /**
     * 没有动画
     */
    public static final int NO_ANIMATION = -1;
    /**
     * 没有水平方向距离 原点最大的宽
     */
    public static final int HORIZONTAL_DISTANCE_CENTER = -1;
    /**
     * 位置
     */
    private int location;
    /**
     * 位置
     */
    private int xLocation;
    /**
     * 位置
     */
    private int yLocation;
    /**
     * 水平方向距离
     */
    private int horizontalDistanceDp;
    /**
     * dialog窗口切换动画
     */
    private int windowAnimation;

    /**
     * 遮罩透明度 值越大越明显[0-1]
     */
    private float dimAmount;

    /**
     * dialog的高度 单位px
     */
    private int dialogHeight;

    /**
     * initWindow applies only animation values greater than zero, so NO_ANIMATION (-1) and 0 both
     * keep the window's own animation.
     */
    private static final int DEFAULT_ANIMATION = R.style.dialogBottomInBottomOut;
    private static final int DEFAULT_LOCATION = LOCATION_MIDDLE;
    private static final int DEFAULT_X_LOCATION = 0;
    private static final int DEFAULT_Y_LOCATION = 0;
    /**
     * With this default, a display 1080 px wide gives a centred dialog 1080 - 64 * 2 = 952 px
     * wide, because initWindow subtracts the value twice exactly as given.
     */
    private static final int DEFAULT_HORIZONTAL_DISTANCE_DP = 64;
    /**
     * Any height not greater than zero, including this -1, leaves the window height to the layout.
     */
    private static final int WRAP_CONTENT = -1;
    /**
     * This falls outside the 0 to 1 range that initWindow accepts, so the window keeps its theme
     * dim amount.
     */
    private static final int DEFAULT_DIM_AMOUNT = -1;

    public RecruitBaseDialogConfig() {
        dimAmount = DEFAULT_DIM_AMOUNT;
        dialogHeight = WRAP_CONTENT;
    }

    public RecruitBaseDialogConfig setLocation(int location) {
        this.location = location;
        return this;
    }

    public RecruitBaseDialogConfig setHorizontalDistanceDp(int horizontalDistance) {
        this.horizontalDistanceDp = horizontalDistance;
        return this;
    }

    public RecruitBaseDialogConfig setWindowAnimation(int windowAnimation) {
        this.windowAnimation = windowAnimation;
        return this;
    }

    public RecruitBaseDialogConfig setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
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

    public int getDialogHeight() {
        return dialogHeight;
    }

    /**
     * Unlike the other setters, this one returns nothing and cannot be chained.
     */
    public void setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
    }

    public int getXLocation() {
        return xLocation;
    }

    public RecruitBaseDialogConfig setXLocation(int xLocation) {
        this.xLocation = xLocation;
        return this;
    }

    public int getYLocation() {
        return yLocation;
    }

    public RecruitBaseDialogConfig setYLocation(int yLocation) {
        this.yLocation = yLocation;
        return this;
    }

    /**
     * Each call returns a new instance, so a caller can change it without affecting other dialogs.
     */
    public static RecruitBaseDialogConfig getDefaultConfig() {
        RecruitBaseDialogConfig baseDialogConfig =
                new RecruitBaseDialogConfig();
        baseDialogConfig.location = DEFAULT_LOCATION;
        baseDialogConfig.horizontalDistanceDp = DEFAULT_HORIZONTAL_DISTANCE_DP;
        baseDialogConfig.windowAnimation = DEFAULT_ANIMATION;
        baseDialogConfig.dimAmount = DEFAULT_DIM_AMOUNT;
        baseDialogConfig.dialogHeight = WRAP_CONTENT;
        baseDialogConfig.xLocation = DEFAULT_X_LOCATION;
        baseDialogConfig.yLocation = DEFAULT_Y_LOCATION;
        return baseDialogConfig;
    }
}
