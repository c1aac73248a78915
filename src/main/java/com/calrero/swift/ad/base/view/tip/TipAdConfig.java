/*
 * Holds optional overrides for a tip ad view's icon drawables and icon pixel sizes, on top of the
 * base config. TipAdView.setConfig applies an icon only when it is nonzero and a size only when it
 * is positive, so a zero field keeps the view's current value.
 */
package com.calrero.swift.ad.base.view.tip;

import com.calrero.swift.ad.base.bean.BaseConfig;

public class TipAdConfig extends BaseConfig {
    private int leftIcon;
    private int closeIcon;
    private int leftIconWidth;
    private int leftIconHeight;
    private int rightIconWidth;
    private int rightIconHeight;

    public int getLeftIcon() {
        return leftIcon;
    }


    public int getCloseIcon() {
        return closeIcon;
    }


    public int getLeftIconWidth() {
        return leftIconWidth;
    }


    public int getLeftIconHeight() {
        return leftIconHeight;
    }


    public int getRightIconWidth() {
        return rightIconWidth;
    }


    public int getRightIconHeight() {
        return rightIconHeight;
    }


}
