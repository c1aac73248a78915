/*
 * A LinearLayout whose exposure behavior lives in a private AutoTlogHelper. Every constructor
 * registers the view as the helper's target, the AutoTlogView methods delegate to it, and the
 * layout, detach and visibility callbacks are forwarded after the superclass runs. When it sits
 * inside an AutoTlog scroll view's tree, it can be marked as a scroll child and then report again
 * after scrolling back into view.
 */
package com.ellaria.analytics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AutoTlogLinearLayout extends LinearLayout implements AutoTlogView {

    private AutoTlogHelper helper = new AutoTlogHelper();

    public AutoTlogLinearLayout(Context context) {
        super(context);
        init();
    }

    public AutoTlogLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoTlogLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Passes defStyleRes through to LinearLayout, then registers with the helper like the other
     * constructors.
     */
    public AutoTlogLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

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
        // Set by an enclosing scroll view's helper when it scans its descendants on first layout.
        helper.setIsScrollChild(isScrollChild);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Skips callbacks that reach this override before the field initializer has run.
        if (helper == null) {
            return;
        }

        helper.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (helper == null) {
            return;
        }

        helper.onDetachedFromWindow();
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (helper == null) {
            return;
        }

        // The helper acts only on VISIBLE.
        helper.onVisibilityChanged(changedView, visibility);
    }
}
