/*
 * A text field that reports each focus gain or loss to one registered listener. Construction turns
 * off extra font padding and sets a custom cursor drawable. The listener can be set or replaced at
 * any time, and a null listener means no callback is made.
 */
package com.calrero.login.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.core.ui.edittext.LPBaseEditText;
import com.calrero.login.R;

import java.lang.reflect.Field;

public class FocusEditText extends LPBaseEditText {

    /**
     * Called with the field itself and its new focus state on every focus change.
     */
    public interface FocusListener {
        void onFocus(View view, boolean hasFocus);
    }
    private FocusListener listener;

    public FocusEditText(Context context, AttributeSet attrs) {
        // Used when inflating from XML. It applies the app-compat edit text style attribute as the
        // default style, so the field starts from the same look as a plain edit text.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public FocusEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        this.setIncludeFontPadding(false);
        setCursorDrawableRes();
    }

    // Swaps the cursor drawable through reflection; failures are ignored
    private void setCursorDrawableRes(){
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, R.drawable.color_cursor);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The super call runs first, so the view's own focus handling is finished before the
        // listener sees the change.
        if(listener != null){
            listener.onFocus(FocusEditText.this,focused);
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void setFocusListener(FocusListener listener){
        this.listener = listener;
    }


}
