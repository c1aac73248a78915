/*
 * Gives the app's text fields a common abstract parent with no behaviour of its own, and each
 * constructor passes its arguments straight to EditText.
 */
package com.calrero.recruit.widget.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public abstract class BaseEditText extends EditText {
    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
