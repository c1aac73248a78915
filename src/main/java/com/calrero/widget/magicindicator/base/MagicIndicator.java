/*
 * Hosts at most one CommonNavigator, which fills the frame, and relays the three pager callbacks
 * to it. While no navigator is set, the callbacks do nothing. The callbacks arrive either from the
 * caller or through ViewPagerHelper.bind.
 */
package com.calrero.widget.magicindicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;

/** Holds a navigator and passes the pager's scroll events on to it. */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        // Setting the same navigator again returns early, so it is not rebuilt.
        if (mNavigator == navigator)
            return;
        // The previous navigator is detached first, so passing null leaves the frame empty.
        removeAllViews();
        mNavigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Rebuilds titles and indicator from the navigator's adapter with its current
            // settings, such as adjust mode. Those settings only take effect on a rebuild, so they
            // must be set before this call.
            navigator.notifyDataSetChanged();
        }
    }

    public CommonNavigator getNavigator() {
        return mNavigator;
    }

    /**
     * Each relay is a null-checked pass-through, so events before setNavigator are dropped, not
     * queued.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null)
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        if (mNavigator != null)
            mNavigator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null)
            mNavigator.onPageScrollStateChanged(state);
    }
}
