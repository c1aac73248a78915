package com.calrero.core.ui.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Only constructors taking an AttributeSet exist, so code must pass one, possibly null.
 */
public class LPBaseCheckBox extends AppCompatCheckBox {
    /**
     * The two-argument path uses the superclass default checkbox style attribute.
     */
    public LPBaseCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPBaseCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
