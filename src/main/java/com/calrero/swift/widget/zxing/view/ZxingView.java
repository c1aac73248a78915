/*
 * Centres its text at construction, after the XML attributes are applied, so a gravity set in the
 * layout is replaced; setZxingTitle only swaps the text.
 */
package com.calrero.swift.widget.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The scanner's title line.
 */
public class ZxingView extends TextView {

    public ZxingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setZxingTitle(String title) {
        setText(title);
    }
}
