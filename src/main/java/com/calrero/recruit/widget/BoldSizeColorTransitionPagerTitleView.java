/*
 * Pager tab title that adds to the parent's selection behaviour a bold 18 dp text when selected
 * and a normal 15 dp text when deselected.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.calrero.widget.magicindicator.base.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 颜色渐变的标题，选中时加粗并放大字号
 */
public class BoldSizeColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private static final float SELECTED_TEXT_SIZE = 18f;

    private static final float NORMAL_TEXT_SIZE = 15f;

    public BoldSizeColorTransitionPagerTitleView(Context context) {
        super(context);
        // The title starts at the unselected size in dp, so a tab is never shown at the default
        // size before its first selection callback.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, NORMAL_TEXT_SIZE);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Changing the text size changes the tab's measured width, so the tab row may lay out
        // again as the selection moves.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, SELECTED_TEXT_SIZE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, NORMAL_TEXT_SIZE);
    }
}
