/*
 * A plain AppCompat edit text with no added behaviour; the one-argument constructor passes a null
 * attribute set, so only theme and style defaults apply.
 */
package com.calrero.core.ui.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Every constructor ends in the three-argument one with the theme's editTextStyle.
 */
public class LPBaseEditText extends AppCompatEditText {

    public LPBaseEditText(Context context) {
        this(context, null);
    }

    public LPBaseEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public LPBaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
