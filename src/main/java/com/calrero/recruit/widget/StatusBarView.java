/*
 * Adds no behaviour to the shared StatusBarView; both constructors simply forward to the
 * superclass.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与状态栏等高的占位 View
 */
public class StatusBarView extends com.calrero.widget.StatusBarView {

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
