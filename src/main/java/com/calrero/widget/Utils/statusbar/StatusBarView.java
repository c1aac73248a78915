package com.calrero.widget.Utils.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A blank view as tall as the status bar, to keep content below it. */
public class StatusBarView extends View {

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), StatusBarTools.getStatusBarHeight(getContext()));
    }
}
