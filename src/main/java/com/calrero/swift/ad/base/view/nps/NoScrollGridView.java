/*
 * GridView that grows to the full height of its rows, so it can sit inside another scrolling
 * container.
 */
package com.calrero.swift.ad.base.view.nps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 让 GridView 按全部内容高度展开，不再自身滚动
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The shift keeps the size inside the 30 bits a MeasureSpec keeps beside its two mode
        // bits; a plain Integer.MAX_VALUE would spill into the mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
