/*
 * An image view wired to an AutoTlogHelper. Enable, disable, data and scroll-child calls delegate
 * to it, and lifecycle callbacks are passed on after the superclass runs, so the helper can post a
 * delayed exposure once the view is laid out, shown and on screen.
 */
package com.ellaria.analytics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class AutoTlogImageView extends AppCompatImageView implements AutoTlogView {

    /**
     * Created by the field initializer, which Java runs after the superclass constructor returns.
     */
    private AutoTlogHelper helper = new AutoTlogHelper();

    public AutoTlogImageView(Context context) {
        super(context);
        init();
    }

    public AutoTlogImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoTlogImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Gives the helper this view as its target, along with a one-shot global-layout listener.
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
        super.onLayout(changed, l, t, r, b);
        // Null only for callbacks arriving before the field initializer, such as during the
        // superclass constructor.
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

        // Lets the helper drop its listeners and cancel a send still waiting for its delay.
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
