/*
 * AppCompatTextView subclass that adds no behaviour: each shorter constructor forwards null
 * attributes or a zero style attribute until the three-argument one calls the superclass.
 */
package com.calrero.core.ui.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 基类绘制 TextView
 *
 */
public class LPBaseTextView extends AppCompatTextView {
    public LPBaseTextView(Context context) {
        this(context, null);
    }

    public LPBaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPBaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
