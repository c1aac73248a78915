/*
 * A text view whose selected flag is a plain field: setSelected only stores it and isSelected
 * returns it, so these calls never touch the framework's selected or drawable state.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只用于判断选中
 */

public class MyTextView extends LPTextView {

    private boolean isSelected = false;
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isSelected() {
        return this.isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
