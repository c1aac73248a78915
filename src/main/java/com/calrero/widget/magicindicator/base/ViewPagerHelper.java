/*
 * Ties a ViewPager to a MagicIndicator: a page-change listener forwards every pager callback
 * unchanged, and the indicator is synced once to the current page.
 */
package com.calrero.widget.magicindicator.base;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {

    /** Makes the indicator follow the pager's swipes and page changes. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Each bind call adds one more listener, and none is removed here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // Syncs the indicator to the pager's current page right away, because the listener only
        // reports later changes.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
