package com.calrero.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.core.ui.edittext.LPBaseEditText;

public class BaseEditText extends LPBaseEditText{

    public BaseEditText(Context context) {
        this(context, null);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor delegates here, passing a null attrs and a zero style when they are not
     * given.
     */
    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
