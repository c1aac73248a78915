/*
 * A ListView measured with an AT_MOST height so large that it sizes itself to show all its rows
 * instead of scrolling.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NoScrollListView extends ListView{
    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    public NoScrollListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // The shift keeps the value inside the size bits of a MeasureSpec; a full
        // Integer.MAX_VALUE would spill into the two mode bits.
        int  expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
