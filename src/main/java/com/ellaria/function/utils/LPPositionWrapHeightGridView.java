/*
 * A GridView that measures itself with a huge AT_MOST height, so it takes the height of all its
 * rows instead of the height its parent offers. All three constructors chain to the three-argument
 * one.
 */
package com.ellaria.function.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @类的说明: 自适应高度的GridView
 */
public class LPPositionWrapHeightGridView extends GridView {

    public LPPositionWrapHeightGridView(Context context) {
        this(context, null);
    }

    public LPPositionWrapHeightGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPPositionWrapHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits;
        // a larger size would overwrite the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
