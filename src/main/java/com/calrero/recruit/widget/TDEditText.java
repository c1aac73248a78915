/*
 * Turns off extra font padding and, on every construction path, uses reflection to point the
 * platform TextView's private cursor-drawable field at a bundled drawable, so the cursor takes
 * that drawable's color.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.calrero.recruit.R;

import java.lang.reflect.Field;

public class TDEditText extends AppCompatEditText {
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

    /**
     * 通过反射设置光标颜色
     */
    private void setCursorDrawableRes() {
        try {
            // Any failure, such as the field not existing on the running platform, is swallowed
            // and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(this, R.drawable.color_cursor);
        } catch (Exception ignored) {
        }
    }

    /**
     * 通过反射设置光标颜色
     */
    public void setCursorDrawableRes(int drawableRes) {
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            // A non-positive id falls back to color_theme_cursor; for example, passing 0 selects
            // that drawable.
            f.set(this, drawableRes > 0 ? drawableRes : R.drawable.color_theme_cursor);
        } catch (Exception ignored) {
        }
    }
}
