/*
 * Pager tab title that turns bold when selected and normal when deselected, and scales with scroll
 * progress between 0.8 and full size. onLeave and onEnter run the base class handling first, then
 * set both axes to the same factor.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Typeface;

import com.calrero.widget.magicindicator.base.commonnavigator.titles.SimplePagerTitleView;

// 选中时更大，未选中更小
public class SizeScaleTransitionPagerTitleView extends SimplePagerTitleView {

    /**
     * Lower bound of the scale: a title that has fully left is drawn at 0.8, one that has fully
     * entered at 1.0.
     */
    private final float TITLE_MAX_SCALE = 0.8f;

    public SizeScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    //selected
    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected( index, totalCount );
        setTypeface( Typeface.defaultFromStyle( Typeface.BOLD ) );
    }

    //deselected
    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected( index, totalCount );
        setTypeface( Typeface.defaultFromStyle( Typeface.NORMAL ) );
    }

    //leave from current
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave( index, totalCount, leavePercent, leftToRight );
        // Falls linearly from 1.0 to 0.8; leavePercent 0.5 gives 1 - 0.5 * 0.2 = 0.9.
        float scaleFactor = 1.0f - leavePercent * (1.0f - TITLE_MAX_SCALE);
        setScaleX( scaleFactor );
        setScaleY( scaleFactor );
    }

    //enter into current
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter( index, totalCount, enterPercent, leftToRight );
        // Rises linearly from 0.8 to 1.0, mirroring onLeave; enterPercent 0.5 gives 0.8 + 0.1 =
        // 0.9.
        float scaleFactor = TITLE_MAX_SCALE + enterPercent * (1.0f - TITLE_MAX_SCALE);
        setScaleX( scaleFactor );
        setScaleY( scaleFactor );
    }

}
