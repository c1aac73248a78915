/*
 * Settings holder the container fills from XML attributes. initLocation clamps mContentHeight, and
 * a bottom button type of 0 means no button area counts toward the panel height.
 */
package com.ellaria.uicomponent.widget.floatingpanel;

public class LPTenoFloatingPanelParams {

    /**
     * 标题文案
     */
    public String mTitleText;

    /**
     * 是否显示标题按钮
     */
    public boolean mShowTitleButton = false;

    /**
     * 安全区域
     */
    public boolean mShowHomeIndicator = true;

    /**
     * 是否穿透,默认false
     */
    public boolean mBottomPenetrate = false;

    /**
     * 底部按钮类型
     */
    public int mBottomButtonType = 0;

    /**
     * 内容高度
     */
    public int mContentHeight = 0;

    /**
     * -1 is the default here and is also what the container stores when the radius attribute is
     * absent.
     */
    public float mTopLeftRadius = -1;
    public float mTopRightRadius = -1;
}
