package com.calrero.swift.widget.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan line over the preview.
 */
public class ZxingLineView extends View {

    public ZxingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
