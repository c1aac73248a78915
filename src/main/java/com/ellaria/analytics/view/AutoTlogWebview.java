/*
 * WebView subclass that hands exposure tracking to its own AutoTlogHelper. Exposure settings are
 * forwarded as they are, and layout, detach and visibility callbacks reach the helper after the
 * WebView superclass has handled them.
 */
package com.ellaria.analytics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class AutoTlogWebview extends WebView implements AutoTlogView {
    /**
     * One helper per view; each constructor binds it to this view through init.
     */
    private AutoTlogHelper helper = new AutoTlogHelper();

    public AutoTlogWebview(Context context) {
        super(context);
        init();
    }

    public AutoTlogWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoTlogWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        helper.setTargetView(this);
    }


    @Override
    public void enableExposure(long exposureDuration) {
        helper.enableExposure(exposureDuration);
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
    public void setExposureDataInfo(Object dataInfo) {
        helper.setExposureDataInfo(dataInfo);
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
        super.onLayout(changed, l, t, r, b);
        // Java runs field initializers only after the superclass constructor returns, so a
        // callback fired from inside the WebView constructor finds helper still null and must skip
        // it.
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
        helper.onVisibilityChanged(changedView, visibility);
    }
}
