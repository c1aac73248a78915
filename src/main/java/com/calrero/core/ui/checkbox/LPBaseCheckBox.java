package com.calrero.core.ui.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Only constructors taking an AttributeSet exist, so code must pass one, possibly null.
 */
public class LPBaseCheckBox extends AppCompatCheckBox {
    /**
     * The two-argument path ends in the three-argument one with defStyleAttr 0.
     */
    public LPBaseCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPBaseCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
