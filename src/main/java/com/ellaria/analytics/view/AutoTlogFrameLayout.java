/*
 * Gives a FrameLayout the ability to report its own exposure by delegating to a private
 * AutoTlogHelper. The AutoTlogView methods forward their arguments and results unchanged. The
 * framework's layout, detach and visibility callbacks run the FrameLayout behaviour first and then
 * notify the helper. All three constructors end in init, so an instance is bound to its helper
 * whether it is built in code or inflated from XML.
 */
package com.ellaria.analytics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that hands exposure tracking to its own AutoTlogHelper. AutoTlogView calls are
 * forwarded unchanged.
 */
public class AutoTlogFrameLayout extends FrameLayout implements AutoTlogView {

    /**
     * A fresh helper per layout instance, assigned only after the FrameLayout constructor returns.
     */
    private AutoTlogHelper helper = new AutoTlogHelper();

    public AutoTlogFrameLayout(Context context) {
        super(context);
        init();
    }

    public AutoTlogFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoTlogFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Must stay the last step of every constructor so the helper is bound before any caller can
     * enable exposure.
     */
    private void init() {
        helper.setTargetView(this);
    }

    @Override
    public void enableExposure(long delayTime) {
        helper.enableExposure(delayTime);
    }

    @Override
    public void disableExposure() {
        helper.disableExposure();
    }

    @Override
    public boolean isEnableExposure() {
        return helper.isEnableExposure();
    }

    @Override
    public void setExposureDataInfo(Object exposureInfo) {
        helper.setExposureDataInfo(exposureInfo);
    }

    @Override
    public Object getExposureDataInfo() {
        return helper.getExposureDataInfo();
    }

    @Override
    public void setIsScrollChild(boolean isScrollChild) {
        helper.setIsScrollChild(isScrollChild);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout positions the children first, so the helper is told only after this
        // layout pass has finished.
        super.onLayout(changed, l, t, r, b);
        // The super constructor can reach these overrides before the helper field is assigned.
        if (helper != null) {
            helper.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (helper != null) {
            helper.onDetachedFromWindow();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (helper != null) {
            helper.onVisibilityChanged(changedView, visibility);
        }
    }
}
