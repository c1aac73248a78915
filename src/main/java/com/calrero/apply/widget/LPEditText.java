/*
 * AppCompatEditText with no added behavior: each of the three constructors forwards its arguments
 * to the superclass and then calls init, which is empty.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LPEditText extends AppCompatEditText {
    public LPEditText(Context context) {
        super(context);
        init(context);
    }

    public LPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LPEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

}
