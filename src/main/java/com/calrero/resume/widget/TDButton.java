/*
 * AppCompat button whose only change, made in both constructors, is turning off the extra top and
 * bottom font padding; it has no Context-only constructor.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class TDButton extends AppCompatButton {
    public TDButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TDButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setIncludeFontPadding(false);
    }
}
