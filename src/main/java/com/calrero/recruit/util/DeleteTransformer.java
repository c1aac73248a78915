package com.calrero.recruit.util;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Places the quick-match cards: the neighbours of the current card stand one card margin away from
 * it, so their edges show beside it. QuickMatchAdjustLayout hands in the card width and margin on
 * every measure; the pages are already as wide as the card, so only the margin moves them.
 */
public class DeleteTransformer implements ViewPager2.PageTransformer {

    private int mCardMargin;

    public void setAdjust(int cardWidth, int cardMargin) {
        mCardMargin = cardMargin;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position * mCardMargin);
    }
}
