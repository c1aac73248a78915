/*
 * EditText that turns off extra font padding and swaps the text cursor for the app's color_cursor
 * drawable. The swap works by setting TextView's private mCursorDrawableRes field through
 * reflection.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.resume.R;

import java.lang.reflect.Field;

public class TDEditText extends EditText {
    public TDEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TDEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setIncludeFontPadding(false);
        setCursorDrawableRes();
    }

    private void setCursorDrawableRes() {
        // Any failure, such as the field being absent on this platform version, is ignored and the
        // default cursor stays.
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, R.drawable.color_cursor);
        } catch (Exception ignored) {
        }
    }
}
