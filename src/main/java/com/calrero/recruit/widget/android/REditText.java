/*
 * A text field that requests input focus as soon as it is built, whichever of the three
 * constructors is used, once the parent has finished its own setup.
 */
package com.calrero.recruit.widget.android;

import android.content.Context;
import android.util.AttributeSet;

public class REditText extends BaseEditText implements IEditText{
    public REditText(Context context) {
        super(context);
        requestFocus();
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestFocus();
    }

    public REditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        requestFocus();
    }
}
