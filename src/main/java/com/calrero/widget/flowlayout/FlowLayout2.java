package com.calrero.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children out in rows that wrap at the right edge, the same view as base's FlowLayout2.
 */
public class FlowLayout2 extends com.calrero.base.widget.FlowLayout2 {

    public FlowLayout2(Context context) {
        super(context);
    }

    public FlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Rows (LinearLayout.HORIZONTAL) are the one orientation its callers set, and the layout's own. */
    public void setOrientation(int orientation) {
    }
}
