/*
 * Concrete text view over LPBaseTextView. The one- and two-argument constructors delegate to the
 * three-argument one with a null attribute set and a zero default style attribute.
 */
package com.calrero.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.core.ui.textview.LPBaseTextView;

public class BaseTextView extends LPBaseTextView{

    public BaseTextView(Context context) {
        this(context, null);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
