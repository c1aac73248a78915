package com.calrero.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.core.ui.edittext.LPBaseEditText;

public class BaseEditText extends LPBaseEditText{

    public BaseEditText(Context context) {
        this(context, null);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    /**
     * Every constructor delegates here, passing a null attrs and the theme's editTextStyle when
     * they are not given.
     */
    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
