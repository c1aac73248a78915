/*
 * Title view whose colour transition comes from the base class; selecting also turns on fake bold
 * on its paint and deselecting turns it off again.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Typeface;

import com.calrero.widget.magicindicator.base.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 颜色渐变的标题，选中时换为粗体字
 */
public class FontTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public FontTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(true);
        // Changing the paint does not redraw the view by itself, so it is invalidated here.
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        invalidate();
    }
}
