/*
 * Pager tab title that keeps the parent's selection behaviour and switches the typeface to bold on
 * selection and back to normal on deselection.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Typeface;

import com.calrero.widget.magicindicator.base.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 颜色渐变的标题，选中时加粗
 */
public class BoldColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public BoldColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // super runs first, so the parent's selection handling finishes before the typeface
        // changes.
        super.onSelected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
