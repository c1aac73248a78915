/*
 * EditText that turns off font padding and sets its cursor drawable at construction. It does this
 * by writing TextView's private mCursorDrawableRes field through reflection.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.base.R;

import java.lang.reflect.Field;

/**
 * 通过反射设置光标样式的EditText
 */
public class TDEditText extends EditText {

    public TDEditText(Context context) {
        super(context);
        init(context, null);
    }

    public TDEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TDEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setIncludeFontPadding(false);
        setCursorDrawableRes();
    }

    private void setCursorDrawableRes() {
        try {
            // If the field is missing or cannot be written, the exception is swallowed and the
            // platform's default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(this, R.drawable.color_cursor);
        } catch (Exception ignored) {
        }
    }
}
