/*
 * Plain data holder of drawables and texts for the left, middle and right slots. viewType starts
 * at DEFAULT_VIEW (1), while CUSTOM_VIEW (2) goes with the int in customView.
 */
package com.calrero.recruit.util.imwapper.ui.model;

import android.graphics.drawable.Drawable;

public class NavModel {
    public Drawable letfDrawable;
    public String leftText;

    public String middleText;
    public String middleSubText;
    public Drawable middleDrawable;

    public int viewType = DEFAULT_VIEW;
    public static int DEFAULT_VIEW = 1;
    public static int CUSTOM_VIEW = 2;
    public int customView;

    public Drawable rightDrawable;
    public String rightText;



}
